// Stand-in for the host program's printable item; the host itself is not part of this project.
package onyx.core.process;

/**
 * Something the host prints onto the media with the job.
 */
public interface IRipable
{
}
