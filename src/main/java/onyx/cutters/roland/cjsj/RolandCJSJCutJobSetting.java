/*
 * Holds the force, speed, name and cut-off-page choice of a job setting and builds Swing panels
 * that edit them. The value fields live on the outer object and every panel made by createProxy
 * shares them. Each panel builds its widgets lazily on its first updateProxy call, then on every
 * call copies the fields into the widgets. Edits flow back the other way: spinner and checkbox
 * change events and name-field document events write straight into the same fields. setName goes
 * through activeDelegate, which may queue the call to run later instead of at once.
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

import onyx.cutter.impl.AbstractCutJobSetting;
import onyx.framework.activeobject.IActiveMessage;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

@LanguageResourceKey("cutters/roland/cjsj")
public class RolandCJSJCutJobSetting extends AbstractCutJobSetting
{
    /**
     * Bounds and step for the force spinner. They are read only when a panel first builds its
     * SpinnerNumberModel, so changing them later leaves panels already built as they were.
     */
    private int forceMin, forceMax, forceIncrement;
    /**
     * Current force, written by the spinner handler and pushed back into each panel on
     * updateProxy.
     */
    public int forceValue;
                                        
    private int speedMin, speedMax, speedIncrement;
    public int speedValue;

    /**
     * Cut-off-page choice, mirrored by the checkbox in each panel.
     */
    public boolean cutOffPage;

    public RolandCJSJCutJobSetting()
    {
        initTransients();
        // The default name comes from the "default" resource key of this class.
        settingName = getString("default");

        // Defaults: force runs 1 to 400 starting at 120 in steps of 1, and speed runs 1 to 1000
        // starting at 500 in steps of 10.
        forceMin = 1;
        forceMax = 400;
        forceValue = 120;
        forceIncrement = 1;
        
        speedMin = 1;
        speedMax = 1000;  
        speedValue = 500;
        speedIncrement = 10;

        cutOffPage = false;
    }

    public RolandCJSJCutJobSetting(int fMin, int fMax, int fInc, int fVal, int sMin, int sMax, int sInc, int sVal, boolean offPage)
    {
        // Runs the default constructor first so the transients and the localized default name are
        // set, then overwrites every bound and value. Callers must keep fMin <= fVal <= fMax and
        // sMin <= sVal <= sMax, because SpinnerNumberModel throws IllegalArgumentException
        // otherwise when a panel is first built.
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
        // If queueActiveMethod returns true the call was queued and this one returns at once; the
        // queued message calls setName again later with the same name. On false the assignment
        // below runs here.
        if(activeDelegate.queueActiveMethod(new IActiveMessage()
        {            
            public void performAction()
            {
                setName(name);
            }
        }))
            return;
    
        settingName = name;

        // Asks proxyManager to refresh its proxies, so open panels can pick up the new name.
        proxyManager.updateProxies();
    }

    /**
     * Ignores property and type. Every call registers a new, still empty ConfigurationProxy with
     * proxyManager, and its widgets appear on its first updateProxy.
     */
    public JComponent createProxy(UIProperty property, final UIType type)
    {
        return proxyManager.addProxy(new ConfigurationProxy());
    }

    private String getString(String key)
    {
        // Looks up localized text by this object's runtime class and the given key.
        return ResourceProvider.Factory.getInstance().getString(this.getClass(), key);
    }

    /**
     * One editing panel over the outer object's fields. Several may exist at once, each with its
     * own widgets but all writing the same fields.
     */
    private class ConfigurationProxy extends JPanel implements FocusListener, ChangeListener, IVisualProxy
    {
        private static final long serialVersionUID = -4224298978238435280L;
        boolean constructed = false;

        JSpinner forceSpinner;
        SpinnerNumberModel forceModel;

        JSpinner speedSpinner;
        SpinnerNumberModel speedModel;
        
        JTextField nameField;

        /**
         * True until the name field first gains focus in this panel.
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
         * Set while updateProxy copies fields into the widgets, so stateChanged ignores the change
         * events that those setValue and setSelected calls fire instead of writing the values
         * straight back.
         */
        private boolean updating;
        
        public void updateProxy(Object userData)
        {
            updating = true;
            // Builds the widget tree once; later calls go straight to copying values.
            if(!constructed)
            {
                setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
                setOpaque(false);

                cutOffCheckBox = new JCheckBox();
                cutOffCheckBox.setName( "cutOffCheckBox" );                
                
                // A JCheckBox fires change events for rollover and press as well as selection, so
                // stateChanged reads isSelected instead of treating each event as a toggle.
                cutOffCheckBox.addChangeListener(this);

                JLabel cutOffLabel = new JLabel(getString("cut_off_page"));
                cutOffLabel.setName( "cutOffLabel_cut_off_page" );
                
                JLabel nameLabel = new JLabel(getString("name"));
                nameLabel.setName( "nameLabel94_name" );
                nameField = new JTextField();
                nameField.setName( "nameField89" );
                nameField.getDocument().addDocumentListener(new LabelListener());
                nameField.addFocusListener(this);
                JPanel namePanel = new JPanel();
                namePanel.setName( "namePanel88" );
                namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
                namePanel.add(nameLabel);
                namePanel.add(Box.createHorizontalStrut(5));
                namePanel.add(nameField);

                JLabel forceLabel = new JLabel(getString("force"));
                forceLabel.setName( "forceLabel13_force" );
                forceModel = new SpinnerNumberModel(forceValue, forceMin, forceMax, forceIncrement);
                forceSpinner = new JSpinner(forceModel);
                forceSpinner.setName( "forceSpinner13" );
                forceSpinner.addChangeListener(this);

                JLabel speedLabel = new JLabel(getString("speed"));
                speedLabel.setName( "speedLabel14_speed" );
                speedModel = new SpinnerNumberModel(speedValue, speedMin, speedMax, speedIncrement);
                speedSpinner = new JSpinner(speedModel);
                speedSpinner.setName( "speedSpinner14" );
                speedSpinner.addChangeListener(this);

                // Gives the three labels one fixed size: the height comes from forceLabel and the
                // width is the widest of the three, so the spinners and the checkbox start at the
                // same x. For example, widths 40, 50 and 90 all become 90.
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

                // Both spinners get the wider of their two preferred widths so they line up; the
                // checkbox keeps its own size.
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
                forcePanel.setName( "forcePanel" );
                forcePanel.setLayout(new BoxLayout(forcePanel, BoxLayout.X_AXIS));
                forcePanel.add(forceLabel);
                forcePanel.add(Box.createHorizontalStrut(5));
                forcePanel.add(forceSpinner);
                // Trailing glue takes the spare width, so the fixed-size label and spinner stay
                // left-aligned.
                forcePanel.add(Box.createHorizontalGlue());

                JPanel speedPanel = new JPanel();
                speedPanel.setName( "speedPanel0" );
                speedPanel.setLayout(new BoxLayout(speedPanel, BoxLayout.X_AXIS));
                speedPanel.add(speedLabel);
                speedPanel.add(Box.createHorizontalStrut(5));
                speedPanel.add(speedSpinner);
                speedPanel.add(Box.createHorizontalGlue());                      

                JPanel cutOffPanel = new JPanel();
                cutOffPanel.setName( "cutOffPanel" );
                cutOffPanel.setLayout(new BoxLayout(cutOffPanel, BoxLayout.X_AXIS));
                cutOffPanel.add(cutOffLabel);
                cutOffPanel.add(Box.createHorizontalStrut(5));
                cutOffPanel.add(cutOffCheckBox);
                cutOffPanel.add(Box.createHorizontalGlue());                  
                
                JPanel settingsPanel = new JPanel();
                settingsPanel.setName( "settingsPanel63" );
                settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));
                Border border = BorderFactory.createEmptyBorder(5,5,5,5);
                settingsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(getString("settings")), border));
                // Glue above and below the rows splits any extra height, keeping the rows together
                // in the middle of the titled box.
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

            // LabelListener is not gated by updating, so setText fires document events that write
            // the field's text back into settingName. After the remove and the insert, settingName
            // ends equal to the text just set.
            nameField.setText(settingName);
            forceModel.setValue(forceValue);
            speedModel.setValue(speedValue);
            cutOffCheckBox.setSelected(cutOffPage);
            updating = false;
        }

        public void focusGained(FocusEvent e)
        {
            // Selects the whole name only on the first focus gain, so a new name can be typed over
            // the default. Later focus gains keep the caret where it was.
            if(firstTime)
            {
                nameField.selectAll();
                firstTime = false;
            }
        }

        public void focusLost(FocusEvent e)
        {
        }

        public void stateChanged(ChangeEvent e)
        {
            // Each branch matches one source and returns. The models are built and set from int
            // fields, so their values are read back as Integer.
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
         * Copies the whole text into settingName on every edit, directly and not through setName.
         * Nothing is queued and other panels are not refreshed.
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
