/*
 * Holds one cut-job setting for a Roland cutter: a name plus force, speed, knife offset and a
 * vacuum mode with an optional percent. It also supplies an editable Swing panel for these values.
 * Each call to createProxy registers a new ConfigurationProxy with proxyManager. Each proxy builds
 * its widgets on its first updateProxy call, and every updateProxy copies the outer fields into
 * the widgets. The widgets' listeners write user edits straight back into the same public fields,
 * so the fields are the single shared state between the panels and whatever reads the setting.
 */
package onyx.cutters.roland;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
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
import onyx.framework.utils.LayoutUtil;

/**
 * The annotation's key is paired with the resource lookup in getString, which always passes
 * getClass() to ResourceProvider.
 */
@LanguageResourceKey("cutters/roland")
public class RolandCutJobSetting extends AbstractCutJobSetting
{
    /**
     * The min and max fields are read only when a panel's spinner models are built. They are set
     * only by the constructors, so they stay fixed for the life of the object.
     */
    private int forceMin;
    private int forceMax;
    /**
     * Public and written directly by the force spinner's change handler, so it always holds the
     * last value entered in any panel.
     */
    public int forceValue;

    private int speedMin;
    private int speedMax;
    public int speedValue;

    /**
     * Offset is the only fractional setting: its spinner is built from doubles with a 0.01 step,
     * so the default range of 0.0 to 1.5 allows 151 distinct values.
     */
    private double offsetMin;
    private double offsetMax;
    public double offsetValue;

    /**
     * Values outside 0 to 3 are shown as normal whenever the panel is built or refreshed.
     */
    public int vacSelection; // 0:normal 1:strong 2:weak 3:percent

    /**
     * The stored percent is kept in every vacuum mode, but the user can edit it only while
     * vacSelection is 3, because only then is its spinner enabled.
     */
    public int vacPercentValue;
    private int vacPercentMin;
    private int vacPercentMax;

    /**
     * Sets the defaults. initTransients runs before getString is used for the default name. The
     * offset and vacuum defaults set here are also kept by the second constructor.
     */
    public RolandCutJobSetting()
    {
        // Transient setup
        initTransients();

        settingName = getString("default");

        // Setting our defaults
        // Force
        forceMin = 1;
        forceMax = 300;
        forceValue = 60;

        // Speed
        speedMin = 1;
        speedMax = 100;
        speedValue = 30;

        // Offset
        offsetMin = 0.0;
        offsetMax = 1.5;
        offsetValue = 0.25;

        // Vacuum
        vacPercentMin = 0;
        vacPercentMax = 100;
        vacPercentValue = 50;
    }

    /**
     * Calls this() first, so the name, offset and vacuum defaults apply and only force and speed
     * are replaced. The arguments are not checked here. If a value lies outside its min..max, the
     * SpinnerNumberModel constructor throws IllegalArgumentException later, when a panel is first
     * built.
     */
    public RolandCutJobSetting(int forceMin, int forceMax, int forceValue, int speedMin, int speedMax, int speedValue)
    {
        this();

        // Force
        this.forceMin = forceMin;
        this.forceMax = forceMax;
        this.forceValue = forceValue;

        // Speed
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.speedValue = speedValue;
    }

    /**
     * When queueActiveMethod returns false, the name is applied on the current call. After that,
     * updateProxies is called so that the registered panels can show the new name.
     */
    public void setName(final String name)
    {
        // If the call was queued, it is re-run from the queue, so return now.
        if (activeDelegate.queueActiveMethod(new IActiveMessage()
            {
                public void performAction()
                {
                    setName(name);
                }
            }))
        {
            return;
        }
        settingName = name;
        proxyManager.updateProxies();
    }

    /**
     * property and type are ignored. Each call creates and registers a fresh panel bound to this
     * same setting, and the method returns whatever addProxy returns.
     */
    public JComponent createProxy(UIProperty property, UIType type)
    {
        return proxyManager.addProxy(new ConfigurationProxy());
    }

    /**
     * Because getClass() is the runtime class, a subclass would look keys up under its own class
     * rather than under RolandCutJobSetting.
     */
    private String getString(String key)
    {
        return ResourceProvider.Factory.getInstance().getString(getClass(), key);
    }

    /**
     * One panel per createProxy call. It is its own listener for the spinners, radio buttons and
     * name-field focus, and it reads and writes the enclosing setting's fields directly.
     */
    private class ConfigurationProxy extends JPanel implements ActionListener, FocusListener,
            ChangeListener, IVisualProxy
    {
        private static final long serialVersionUID = -6058758989876161840L;

        // Swing components
        boolean constructed = false;

        JSpinner offsetSpinner;
        SpinnerNumberModel offsetModel;
        JSpinner forceSpinner;
        SpinnerNumberModel forceModel;
        JSpinner speedSpinner;
        SpinnerNumberModel speedModel;
        JSpinner vacPercentSpinner;
        SpinnerNumberModel vacPercentModel;
        JTextField nameField;

        /**
         * Per panel, so the select-all on focus happens once for each panel, not once per setting.
         */
        private boolean firstTime = true;

        /**
         * True while updateProxy pushes field values into the models, so stateChanged ignores the
         * change events those setValue calls fire.
         */
        private boolean updating;
        private JRadioButton vacNormal;
        private JRadioButton vacStrong;
        private JRadioButton vacWeak;
        private JRadioButton vacPercent;

        public JComponent getComponent()
        {
            return this;
        }

        /**
         * state is not used. The first call builds the layout; every call, the first included,
         * then refreshes the widgets from the fields.
         */
        public void updateProxy(Object state)
        {
            updating = true;
            if (!constructed)
            {
                setLayout(new BorderLayout());
                setOpaque(false);

                // Label, Name TextField
                JLabel nameLabel = new JLabel(getString("name"));
                nameLabel.setName("nameLabel99_name");
                nameField = new JTextField();
                nameField.setName("nameField94");
                nameField.getDocument().addDocumentListener(new LabelListener());
                nameField.addFocusListener(this); // The first time you tab into it, the text
                                                  // automatically gets highlighted
                JPanel namePanel = new JPanel();
                namePanel.setName("namePanel93");
                namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
                namePanel.add(nameLabel);
                namePanel.add(Box.createHorizontalStrut(5));
                namePanel.add(nameField);

                // Offset
                JLabel offsetLabel = new JLabel(getString("offset"));
                offsetLabel.setName("offsetLabel4_offset");
                // Building from double arguments makes the model hold Double values, which is why
                // stateChanged casts the offset to Double. The force, speed and vacuum models are
                // built from ints and hold Integer.
                offsetModel = new SpinnerNumberModel(offsetValue, offsetMin, offsetMax, 0.01);
                offsetSpinner = new JSpinner(offsetModel);
                offsetSpinner.setName("offsetSpinner4");
                offsetSpinner.addChangeListener(this);

                // Force
                JLabel forceLabel = new JLabel(getString("force"));
                forceLabel.setName("forceLabel17_force");
                forceModel = new SpinnerNumberModel(forceValue, forceMin, forceMax, 1);
                forceSpinner = new JSpinner(forceModel);
                forceSpinner.setName("forceSpinner17");
                forceSpinner.addChangeListener(this);

                // Speed
                JLabel speedLabel = new JLabel(getString("speed"));
                speedLabel.setName("speedLabel18_speed");
                speedModel = new SpinnerNumberModel(speedValue, speedMin, speedMax, 1);
                speedSpinner = new JSpinner(speedModel);
                speedSpinner.setName("speedSpinner18");
                speedSpinner.addChangeListener(this);

                // Vacuum percent
                vacPercentModel = new SpinnerNumberModel(vacPercentValue, vacPercentMin,
                        vacPercentMax, 1);
                vacPercentSpinner = new JSpinner(vacPercentModel);
                vacPercentSpinner.setName("vacPercentSpinner0");
                vacPercentSpinner.addChangeListener(this);

                // Align and size the labels
                Dimension dim = offsetLabel.getPreferredSize();
                // All three labels get the width of the widest one and the height of the offset
                // label. For example, preferred widths of 40, 55 and 48 all become 55. Pinning
                // min, max and preferred sizes stops BoxLayout from stretching them, so the
                // spinners line up.
                dim.width = Math.max(dim.width, Math.max(forceLabel.getPreferredSize().width,
                        speedLabel.getPreferredSize().width));
                offsetLabel.setPreferredSize(dim);
                offsetLabel.setMinimumSize(dim);
                offsetLabel.setMaximumSize(dim);
                offsetLabel.setSize(dim);

                forceLabel.setPreferredSize(dim);
                forceLabel.setMinimumSize(dim);
                forceLabel.setMaximumSize(dim);
                forceLabel.setSize(dim);

                speedLabel.setPreferredSize(dim);
                speedLabel.setMinimumSize(dim);
                speedLabel.setMaximumSize(dim);
                speedLabel.setSize(dim);

                // Align and size the spinners
                dim = forceSpinner.getPreferredSize();
                dim.width = Math.max(dim.width, speedSpinner.getPreferredSize().width);
                offsetSpinner.setPreferredSize(dim);
                offsetSpinner.setMinimumSize(dim);
                offsetSpinner.setMaximumSize(dim);
                offsetSpinner.setSize(dim);

                forceSpinner.setPreferredSize(dim);
                forceSpinner.setMinimumSize(dim);
                forceSpinner.setMaximumSize(dim);
                forceSpinner.setSize(dim);

                speedSpinner.setPreferredSize(dim);
                speedSpinner.setMinimumSize(dim);
                speedSpinner.setMaximumSize(dim);
                speedSpinner.setSize(dim);

                // Offset panel
                JPanel offsetPanel = new JPanel();
                offsetPanel.setName("offsetPanel2");
                offsetPanel.setLayout(new BoxLayout(offsetPanel, BoxLayout.X_AXIS));
                offsetPanel.add(offsetLabel);
                offsetPanel.add(Box.createHorizontalStrut(5));
                offsetPanel.add(offsetSpinner);
                offsetPanel.add(Box.createHorizontalGlue());

                // Force panel
                JPanel forcePanel = new JPanel();
                forcePanel.setName("forcePanel3");
                forcePanel.setLayout(new BoxLayout(forcePanel, BoxLayout.X_AXIS));
                forcePanel.add(forceLabel);
                forcePanel.add(Box.createHorizontalStrut(5));
                forcePanel.add(forceSpinner);
                forcePanel.add(Box.createHorizontalGlue());

                // Speed panel
                JPanel speedPanel = new JPanel();
                speedPanel.setName("speedPanel4");
                speedPanel.setLayout(new BoxLayout(speedPanel, BoxLayout.X_AXIS));
                speedPanel.add(speedLabel);
                speedPanel.add(Box.createHorizontalStrut(5));
                speedPanel.add(speedSpinner);
                speedPanel.add(Box.createHorizontalGlue());

                // Vacuum panel
                JPanel vacuumPanel = new JPanel();
                vacuumPanel.setName("vacuumPanel1");
                vacuumPanel.setBorder(getTitledBorder(getString("vacuum")));
                // SpringLayout leaves children unplaced on its own, so the makeCompactGrid call
                // below is what arranges the five children: four radio buttons and the percent
                // spinner.
                vacuumPanel.setLayout(new SpringLayout());
                vacuumPanel.setOpaque(false);
                vacNormal = new JRadioButton(getString("vacuum_normal"));
                vacNormal.setName("vacNormal1");
                vacStrong = new JRadioButton(getString("vacuum_strong"));
                vacStrong.setName("vacStrong0");
                vacWeak = new JRadioButton(getString("vacuum_weak"));
                vacWeak.setName("vacWeak0");
                vacPercent = new JRadioButton(getString("vacuum_percent"));
                vacPercent.setName("vacPercent0");
                vacuumPanel.add(vacNormal);
                vacuumPanel.add(vacStrong);
                vacuumPanel.add(vacWeak);
                vacuumPanel.add(vacPercent);
                vacuumPanel.add(vacPercentSpinner);
                // The group keeps at most one of the four vacuum buttons selected. setSelected on
                // one button therefore clears the others during refresh.
                ButtonGroup group = new ButtonGroup();
                group.add(vacNormal);
                group.add(vacStrong);
                group.add(vacWeak);
                group.add(vacPercent);
                vacNormal.addActionListener(this);
                vacStrong.addActionListener(this);
                vacWeak.addActionListener(this);
                vacPercent.addActionListener(this);
                // The 5 here matches the five children added above. Adding or removing a child
                // means changing this call.
                LayoutUtil.makeCompactGrid(vacuumPanel, 5, 1, 5, 5, 3, 3);

                // Primary config settings panel
                JPanel settingsPanel = new JPanel();
                settingsPanel.setName("settingsPanel69");
                settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));
                Border padding = BorderFactory.createEmptyBorder(5, 5, 5, 5);
                settingsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                        .createTitledBorder(getString("settings")), padding));
                settingsPanel.add(Box.createVerticalGlue());
                settingsPanel.add(offsetPanel);
                settingsPanel.add(Box.createVerticalGlue());
                settingsPanel.add(forcePanel);
                settingsPanel.add(Box.createVerticalStrut(5));
                settingsPanel.add(speedPanel);
                settingsPanel.add(Box.createVerticalGlue());
                settingsPanel.add(vacuumPanel);
                settingsPanel.add(Box.createVerticalGlue());

                // Add sub-panels to whole
                add(namePanel, BorderLayout.NORTH);
                add(settingsPanel, BorderLayout.CENTER);

                constructed = true;
            }

            // Copy the primary data into the swing components
            nameField.setText(settingName);
            // Every call refreshes the name, the numeric values, the radio selection and the
            // spinner's enabled state.
            forceModel.setValue(forceValue);
            speedModel.setValue(speedValue);
            offsetModel.setValue(offsetValue);
            vacPercentModel.setValue(vacPercentValue);
            // Selecting normal first means any vacSelection other than 1, 2 or 3 is shown as
            // normal. Calling setSelected does not fire action events, so actionPerformed is not
            // triggered by this refresh.
            vacNormal.setSelected(true);
            if (vacSelection == 1)
                vacStrong.setSelected(true);
            else if (vacSelection == 2)
                vacWeak.setSelected(true);
            else if (vacSelection == 3)
                vacPercent.setSelected(true);

            // Every refresh re-derives the enabled state from vacSelection, so it matches the
            // selected button. With vacSelection 3 the spinner is enabled; with 0 it is disabled.
            vacPercentSpinner.setEnabled(vacSelection == 3);
            updating = false;
        }

        /**
         * Each document change copies the whole field text into settingName. This does not go
         * through setName, so nothing is queued and no proxies are refreshed.
         */
        private class LabelListener implements DocumentListener
        {
            public void insertUpdate(DocumentEvent event)
            {
                settingName = nameField.getText();
            }

            public void removeUpdate(DocumentEvent event)
            {
                settingName = nameField.getText();
            }

            public void changedUpdate(DocumentEvent event)
            {
                settingName = nameField.getText();
            }
        }

        /**
         * Only the first focus gain selects the text. Later focus gains leave the caret where it
         * is.
         */
        public void focusGained(FocusEvent event)
        {
            if (firstTime)
            {
                nameField.selectAll();
                firstTime = false;
            }
        }

        public void focusLost(FocusEvent event)
        {
        }

        /**
         * Shared by all four radio buttons. It ignores which button fired and reads the group's
         * state instead, falling through to 3 when only the percent button is selected. The
         * spinner is then enabled or disabled to match.
         */
        public void actionPerformed(ActionEvent event)
        {
            if (vacNormal.isSelected())
                vacSelection = 0;
            else if (vacStrong.isSelected())
                vacSelection = 1;
            else if (vacWeak.isSelected())
                vacSelection = 2;
            else
                vacSelection = 3;

            vacPercentSpinner.setEnabled(vacSelection == 3);
        }

        /**
         * Routes each spinner's change to its field by comparing the event source. The casts
         * depend on each model holding Integer or Double, as set up in updateProxy.
         */
        public void stateChanged(ChangeEvent event)
        {
            if (updating)
            {
                // If we are updating from outside, ignore any internal state changes
                return;
            }

            if (event.getSource() == forceSpinner)
            {
                forceValue = (Integer) forceModel.getValue();
            }
            else if (event.getSource() == speedSpinner)
            {
                speedValue = (Integer) speedModel.getValue();
            }
            else if (event.getSource() == offsetSpinner)
            {
                offsetValue = (Double) offsetModel.getValue();
            }
            else if (event.getSource() == vacPercentSpinner)
            {
                vacPercentValue = (Integer) vacPercentModel.getValue();
            }
        }

        /**
         * Used for the vacuum group: a lowered etched border with the given title, plus 5 pixels
         * of padding inside it on every side.
         */
        private Border getTitledBorder(String name)
        {
            return BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory
                    .createEtchedBorder(EtchedBorder.LOWERED), name), BorderFactory
                    .createEmptyBorder(5, 5, 5, 5));
        }
    }
}
