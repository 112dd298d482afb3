/*
 * Keeps the per-layer cutting values (force, speed, a name and whether to cut off the page) and
 * supplies Swing panels to edit them. createProxy registers an empty ConfigurationProxy. Its first
 * updateProxy call assembles the widgets, and every call then copies the shared fields into them.
 * User edits travel back through change and document listeners that write those fields directly.
 * Renaming from code goes through setName, which activeDelegate may queue for later execution.
 */
package onyx.cutters.roland.cjsj;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import onyx.cutter.impl.AbstractCutLayerSetting;
import onyx.framework.activeobject.IActiveMessage;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

@LanguageResourceKey("cutters/roland/cjsj")
public class RolandCJSJCutLayerSetting extends AbstractCutLayerSetting
{
    /**
     * Force range and step. They are used only when a panel creates its spinner model, so later
     * changes reach only panels built afterwards.
     */
    private int forceMin, forceMax, forceIncrement;
    /**
     * Live force value, shared by every panel of this setting; spinner edits write it and
     * updateProxy reads it.
     */
    public int forceValue;
                                        
    /**
     * Speed range and step, read under the same rule as the force bounds.
     */
    private int speedMin, speedMax, speedIncrement;
    public int speedValue;

    /**
     * Whether to cut off the page, tied to each panel's checkbox.
     */
    public boolean cutOffPage;

    public RolandCJSJCutLayerSetting()
    {
        initTransients();
        // The name starts as the localized "default" text.
        settingName = getString("default");

        // Layer defaults: force 1 to 400 starting at 120 in steps of 1, and speed 1 to 1000
        // starting at 500 in steps of 50. A speed spinner at 500 therefore steps to 550 or 450.
        forceMin = 1;
        forceMax = 400;
        forceValue = 120;
        forceIncrement = 1;
        
        speedMin = 1;
        speedMax = 1000;  
        speedValue = 500;
        speedIncrement = 50;

        cutOffPage = false;
    }

    public RolandCJSJCutLayerSetting(int fMin, int fMax, int fInc, int fVal, int sMin, int sMax, int sInc, int sVal, boolean offPage)
    {
        // this() sets transients, the default name and defaults, and the assignments below then
        // replace all of them. Each value must fall within its own min and max, or
        // SpinnerNumberModel raises IllegalArgumentException when the first panel builds its
        // model.
        this();

        forceMin = fMin;
        forceMax = fMax;
        forceIncrement = fInc;
        forceValue = fVal;
        
        speedMin = sMin;
        speedMax = sMax;  
        speedIncrement = sInc;
        speedValue = sVal;
        
        cutOffPage = offPage;
    }

    public void setName(final String name)
    {
        // A true result from queueActiveMethod means the rename was queued and will rerun later
        // through performAction with the same name, so this call stops here. A false result lets
        // the rename happen now.
        if(activeDelegate.queueActiveMethod(new IActiveMessage()
        {            
            public void performAction()
            {
                setName(name);
            }
        }))
            return;
    
        settingName = name;

        // Has proxyManager refresh its proxies so any panels on screen can show the new name.
        proxyManager.updateProxies();
    }

    /**
     * Neither argument is used. Each call adds another fresh ConfigurationProxy to proxyManager
     * and returns it with no widgets until updateProxy is first called on it.
     */
    public JComponent createProxy(UIProperty property, final UIType type)
    {
        return proxyManager.addProxy(new ConfigurationProxy());
    }

    private String getString(String key)
    {
        // Resolves text for the key through ResourceProvider, keyed by the runtime class.
        return ResourceProvider.Factory.getInstance().getString(this.getClass(), key);
    }

    /**
     * A panel over the outer fields. Any number can coexist; their widgets are separate, but their
     * edits land in the same fields.
     */
    private class ConfigurationProxy extends JPanel implements FocusListener, ChangeListener, IVisualProxy
    {
        private static final long serialVersionUID = -8706274631225624589L;
        boolean constructed = false;

        JSpinner forceSpinner;
        SpinnerNumberModel forceModel;

        JSpinner speedSpinner;
        SpinnerNumberModel speedModel;
        
        JTextField nameField;

        /**
         * Guards the one-time select-all of the name field.
         */
        boolean firstTime = true;

        JCheckBox cutOffCheckBox;
  
        public ConfigurationProxy()
        {

        }

        public JComponent getComponent()
        {
            return this;
        }

        /**
         * True while updateProxy is loading field values into the widgets. It stops stateChanged
         * from reacting to the events those loads fire.
         */
        private boolean updating;
        
        public void updateProxy(Object userData)
        {
            updating = true;
            // The widgets are created on the first call only; every call, this one included, then
            // refreshes their values.
            if(!constructed)
            {
                setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                setOpaque(false);
                
                cutOffCheckBox = new JCheckBox();
                cutOffCheckBox.setName("cutOffCheckBox0");                
                
                // Change events from the checkbox also come on rollover and press, so the handler
                // reads the current selection each time.
                cutOffCheckBox.addChangeListener(this);

                JLabel cutOffLabel = new JLabel(getString("cut_off_page"));
                cutOffLabel.setName("cutOffLabel0_cut_off_page");
                
                JLabel nameLabel = new JLabel(getString("name"));
                nameLabel.setName("nameLabel95_name");
                
                nameField = new JTextField();
                nameField.setName("nameField90");
                nameField.getDocument().addDocumentListener(new LabelListener());
                nameField.addFocusListener(this);
                
                JPanel namePanel = new JPanel();
                namePanel.setName("namePanel89");
                namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
                namePanel.add(nameLabel);
                namePanel.add(Box.createHorizontalStrut(5));
                namePanel.add(nameField);

                JLabel forceLabel = new JLabel(getString("force"));
                forceLabel.setName("forceLabel14_force");
                
                forceModel = new SpinnerNumberModel(forceValue, forceMin, forceMax, forceIncrement);
                forceSpinner = new JSpinner(forceModel);
                forceSpinner.setName("forceSpinner14");
                
                forceSpinner.addChangeListener(this);

                JLabel speedLabel = new JLabel(getString("speed"));
                speedLabel.setName("speedLabel15_speed");
                
                speedModel = new SpinnerNumberModel(speedValue, speedMin, speedMax, speedIncrement);
                speedSpinner = new JSpinner(speedModel);
                speedSpinner.setName("speedSpinner15");
                
                speedSpinner.addChangeListener(this);

                // Sizes all three labels alike: height from forceLabel, width the largest
                // preferred width among the three. With label widths 35, 45 and 80, all three
                // become 80 wide, so the controls to their right align in one column.
                Dimension maxLabelSize = forceLabel.getPreferredSize();
                maxLabelSize.width = Math.max(maxLabelSize.width, speedLabel.getPreferredSize().width);
                maxLabelSize.width = Math.max(maxLabelSize.width, cutOffLabel.getPreferredSize().width);                
                forceLabel.setPreferredSize(maxLabelSize);
                forceLabel.setMinimumSize(maxLabelSize);
                forceLabel.setMaximumSize(maxLabelSize);
                forceLabel.setSize(maxLabelSize);
                speedLabel.setPreferredSize(maxLabelSize);
                speedLabel.setMinimumSize(maxLabelSize);
                speedLabel.setMaximumSize(maxLabelSize);
                speedLabel.setSize(maxLabelSize);
                cutOffLabel.setPreferredSize(maxLabelSize);
                cutOffLabel.setMinimumSize(maxLabelSize);
                cutOffLabel.setMaximumSize(maxLabelSize);
                cutOffLabel.setSize(maxLabelSize);

                // Both spinners share the larger preferred width; the checkbox is left at its
                // natural size.
                Dimension maxSpinnerSize = forceSpinner.getPreferredSize();
                maxSpinnerSize.width = Math.max(maxSpinnerSize.width, speedSpinner.getPreferredSize().width);
                forceSpinner.setPreferredSize(maxSpinnerSize);
                forceSpinner.setMinimumSize(maxSpinnerSize);
                forceSpinner.setMaximumSize(maxSpinnerSize);
                forceSpinner.setSize(maxSpinnerSize);
                speedSpinner.setPreferredSize(maxSpinnerSize);
                speedSpinner.setMinimumSize(maxSpinnerSize);
                speedSpinner.setMaximumSize(maxSpinnerSize);
                speedSpinner.setSize(maxSpinnerSize);
                
                JPanel forcePanel = new JPanel();
                forcePanel.setName("forcePanel0");
                forcePanel.setLayout(new BoxLayout(forcePanel, BoxLayout.X_AXIS));
                forcePanel.add(forceLabel);
                forcePanel.add(Box.createHorizontalStrut(5));
                forcePanel.add(forceSpinner);
                // Glue at the end absorbs spare width and keeps the label and spinner at their
                // fixed sizes on the left.
                forcePanel.add(Box.createHorizontalGlue());

                JPanel speedPanel = new JPanel();
                speedPanel.setName("speedPanel1");
                speedPanel.setLayout(new BoxLayout(speedPanel, BoxLayout.X_AXIS));
                speedPanel.add(speedLabel);
                speedPanel.add(Box.createHorizontalStrut(5));
                speedPanel.add(speedSpinner);
                speedPanel.add(Box.createHorizontalGlue());                      

                JPanel cutOffPanel = new JPanel();
                cutOffPanel.setName("cutOffPanel0");
                cutOffPanel.setLayout(new BoxLayout(cutOffPanel, BoxLayout.X_AXIS));
                cutOffPanel.add(cutOffLabel);
                cutOffPanel.add(Box.createHorizontalStrut(5));
                cutOffPanel.add(cutOffCheckBox);
                cutOffPanel.add(Box.createHorizontalGlue());                  
                
                JPanel settingsPanel = new JPanel();
                settingsPanel.setName("settingsPanel64");
                settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));                
                                
                Border border = BorderFactory.createEmptyBorder(5,5,5,5);
                settingsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(getString("settings")), border));

                // Vertical glue on both sides of the rows centres them within the titled border
                // when the panel is taller than needed.
                settingsPanel.add(Box.createVerticalGlue());
                settingsPanel.add(forcePanel);
                settingsPanel.add(Box.createVerticalStrut(5));
                settingsPanel.add(speedPanel);
                settingsPanel.add(Box.createVerticalStrut(5));  
                settingsPanel.add(cutOffPanel);
                settingsPanel.add(Box.createVerticalGlue());

                add(namePanel);
                add(Box.createVerticalStrut(10));
                add(settingsPanel);
                add(Box.createVerticalGlue());

                constructed = true;
            }

            // The name field's document listener runs even while updating is true, so setText
            // writes the text into settingName again through a remove then an insert event, ending
            // at the same text.
            nameField.setText(settingName);
            forceModel.setValue(forceValue);
            speedModel.setValue(speedValue);
            cutOffCheckBox.setSelected(cutOffPage);
            updating = false;
        }

        public void focusGained(FocusEvent e)
        {
            if(firstTime)
            {
                // Only the first focus gain selects the whole name, so typing replaces the
                // default; after that the caret is left alone.
                nameField.selectAll();
                firstTime = false;
            }
        }

        public void focusLost(FocusEvent e)
        {
        }

        public void stateChanged(ChangeEvent e)
        {
            // Dispatch by event source; each branch copies one widget's value into its field and
            // returns. The spinner values come back as Integer because the models are created and
            // set from int fields.
            if(updating) return;
            if(e.getSource() == forceSpinner)
            {
                forceValue = ((Integer)forceModel.getValue()).intValue();
                return;
            }
            if(e.getSource() == speedSpinner)
            {
                speedValue = ((Integer)speedModel.getValue()).intValue();
                return;
            }            
            if(e.getSource() == cutOffCheckBox)
            {
                cutOffPage = cutOffCheckBox.isSelected();
                return;
            }            

        }

        /**
         * Every document change copies the entire text into settingName. This skips setName, so no
         * message is queued and other panels are not told to refresh.
         */
        private class LabelListener implements DocumentListener
        {
            public void insertUpdate(DocumentEvent e)
            {
                settingName = nameField.getText();
            }

            public void removeUpdate(DocumentEvent e)
            {
                settingName = nameField.getText();
            }

            public void changedUpdate(DocumentEvent e)
            {
                settingName = nameField.getText();
            }
        }
    }
}
