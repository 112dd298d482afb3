/*
 * Holds the cutting parameters for one cutter setting (force, speed, blade offset, vacuum mode and
 * vacuum percentage), sets their ranges and defaults in the constructor, and builds a Swing panel
 * to edit them. createProxy registers a new ConfigurationProxy with proxyManager. Each updateProxy
 * call builds the widgets the first time, then copies the outer fields into them. Listeners write
 * user edits straight back into those same outer fields. setName may hand itself to activeDelegate
 * to run later instead of changing the name at once.
 */
package onyx.cutters.roland.gr;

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

import onyx.cutter.impl.AbstractCutterSetting;
import onyx.framework.activeobject.IActiveMessage;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.LayoutUtil;

/**
 * Settings object for a Roland GR cutter.
 */
@LanguageResourceKey("cutters/roland")
public class RolandGRCutterSetting extends AbstractCutterSetting {

	/**
	 * The min and max fields are fixed in the constructor and are read only when a panel builds
	 * its spinner models, so changing them afterwards does not affect a panel that is already
	 * built.
	 */
	private int forceMin;
	private int forceMax;
	/**
	 * The public value fields are read by updateProxy and written directly by the panel's
	 * listeners.
	 */
	public int forceValue;
	private int speedMin;
	private int speedMax;
	public int speedValue;
	private double offsetMin;
	private double offsetMax;
	public double offsetValue;
	/**
	 * The codes are 0 normal, 1 strong, 2 weak and 3 percent. The constructor does not set this
	 * field, so it starts at 0. Any other value shows normal selected with the percent spinner
	 * disabled.
	 */
	public int vacSelection;
	/**
	 * This value can only be edited in the panel while vacSelection is 3.
	 */
	public int vacPercentValue;
	private int vacPercentMin;
	private int vacPercentMax;

	public RolandGRCutterSetting() {
		
		initTransients();
		// The default name is looked up under the key "default" through getString, so it depends
		// on the active language resources.
		settingName = getString("default");

		forceMin = 1;
		forceMax = 300;
		// Each default must lie within its bounds, because SpinnerNumberModel throws
		// IllegalArgumentException when a value is outside min..max. For example, 0.25 lies within
		// 0.0..1.5.
		forceValue = 60;
		speedMin = 1;
		speedMax = 100;
		speedValue = 30;
		offsetMin = 0.0;
		offsetMax = 1.5;
		offsetValue = 0.25;
		vacPercentMin = 0;
		vacPercentMax = 100;
		vacPercentValue = 50;
	}

	/**
	 * Set or change the name of this setting.
	 *
	 * @param name
	 *            the new name for this configuration.
	 */
	public void setName(final String name) {
		// When queueActiveMethod returns true, the queued message later calls setName again with
		// the same name. When it returns false, the name is stored here and the proxies are
		// refreshed.
		if (activeDelegate.queueActiveMethod(new IActiveMessage() {

			@Override
			public void performAction() {
				setName(name);
			}
		})) {

			// someone else will handle this
		} else {

			settingName = name;
			proxyManager.updateProxies();
		}
	}

	@Override
	public JComponent createProxy(final UIProperty property, final UIType type) {
		// Each call creates and registers a separate panel. The property and type arguments are
		// not used.
		return proxyManager.addProxy(new ConfigurationProxy());
	}

	private class ConfigurationProxy extends JPanel implements ActionListener,
	FocusListener, ChangeListener, IVisualProxy {

		private static final long serialVersionUID = -5610927553859763865L;
		/**
		 * Set to true at the end of the first updateProxy, so the widgets are built only once per
		 * panel.
		 */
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
		 * Makes only the first focus on the name field select its whole text.
		 */
		private boolean firstTime = true;
		/**
		 * True while updateProxy pushes values into the models, so stateChanged ignores the change
		 * events those setValue calls fire.
		 */
		private boolean updating;
		private JRadioButton vacNormal;
		private JRadioButton vacStrong;
		private JRadioButton vacWeak;
		private JRadioButton vacPercent;

		@Override
		public JComponent getComponent() {
			return this;
		}

		@Override
		public void updateProxy(final Object source) {

			updating = true;

			// The components are built on the first update only. Later calls just copy the current
			// field values into the existing models, text field and vacuum buttons.
			if (constructed == false) {

				setLayout(new BorderLayout());
				setOpaque(false);

				// name panel
				JLabel nameLabel = new JLabel(getString("name"));
				nameLabel.setName("nameLabel98_name");
				nameField = new JTextField();
				nameField.setName("nameField93");
				nameField.getDocument().addDocumentListener(new LabelListener());
				nameField.addFocusListener(this);

				JPanel namePanel = new JPanel();
				namePanel.setName("namePanel92");
				namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
				namePanel.add(nameLabel);
				namePanel.add(Box.createHorizontalStrut(5));
				namePanel.add(nameField);

				// calibration panel
				JLabel offsetLabel = new JLabel(getString("offset"));
				offsetLabel.setName("offsetLabel3_offset");
				// Passing double arguments makes this model hold Double values, matching the cast
				// in stateChanged. The int arguments used for force, speed and vacuum percent give
				// Integer values instead.
				offsetModel = new SpinnerNumberModel(offsetValue, offsetMin, offsetMax, 0.01);
				offsetSpinner = new JSpinner(offsetModel);
				offsetSpinner.setName("offsetSpinner3");
				offsetSpinner.addChangeListener(this);
				JLabel forceLabel = new JLabel(getString("force"));
				forceLabel.setName("forceLabel16_force");
				forceModel = new SpinnerNumberModel(forceValue, forceMin, forceMax, 1);
				forceSpinner = new JSpinner(forceModel);
				forceSpinner.setName("forceSpinner16");
				forceSpinner.addChangeListener(this);
				JLabel speedLabel = new JLabel(getString("speed"));
				speedLabel.setName("speedLabel17_speed");
				speedModel = new SpinnerNumberModel(speedValue, speedMin, speedMax, 1);
				speedSpinner = new JSpinner(speedModel);
				speedSpinner.setName("speedSpinner17");
				speedSpinner.addChangeListener(this);

				// vacPercent spinner, enabled only when the percent option is selected
				vacPercentModel = new SpinnerNumberModel(vacPercentValue, vacPercentMin, vacPercentMax, 1);
				vacPercentSpinner = new JSpinner(vacPercentModel);
				vacPercentSpinner.setName("vacPercentSpinner");
				vacPercentSpinner.addChangeListener(this);

				// resize labels for uniformity
				Dimension preferredSize = offsetLabel.getPreferredSize();
				// Every label gets the widest of the three label widths. For example, widths 40,
				// 35 and 50 all become 50. Setting the minimum and maximum sizes as well keeps
				// BoxLayout from stretching or shrinking them.
				preferredSize.width = Math.max(preferredSize.width,
						Math.max(forceLabel.getPreferredSize().width, speedLabel.getPreferredSize().width));
				offsetLabel.setPreferredSize(preferredSize);
				offsetLabel.setMinimumSize(preferredSize);
				offsetLabel.setMaximumSize(preferredSize);
				offsetLabel.setSize(preferredSize);
				forceLabel.setPreferredSize(preferredSize);
				forceLabel.setMinimumSize(preferredSize);
				forceLabel.setMaximumSize(preferredSize);
				forceLabel.setSize(preferredSize);
				speedLabel.setPreferredSize(preferredSize);
				speedLabel.setMinimumSize(preferredSize);
				speedLabel.setMaximumSize(preferredSize);
				speedLabel.setSize(preferredSize);

				// like widths for spinners, too
				preferredSize = forceSpinner.getPreferredSize();
				preferredSize.width = Math.max(preferredSize.width, speedSpinner.getPreferredSize().width);
				offsetSpinner.setPreferredSize(preferredSize);
				offsetSpinner.setMinimumSize(preferredSize);
				offsetSpinner.setMaximumSize(preferredSize);
				offsetSpinner.setSize(preferredSize);
				forceSpinner.setPreferredSize(preferredSize);
				forceSpinner.setMinimumSize(preferredSize);
				forceSpinner.setMaximumSize(preferredSize);
				forceSpinner.setSize(preferredSize);
				speedSpinner.setPreferredSize(preferredSize);
				speedSpinner.setMinimumSize(preferredSize);
				speedSpinner.setMaximumSize(preferredSize);
				speedSpinner.setSize(preferredSize);

				JPanel offsetPanel = new JPanel();
				offsetPanel.setName("offsetPanel1");
				offsetPanel.setLayout(new BoxLayout(offsetPanel, BoxLayout.X_AXIS));
				offsetPanel.add(offsetLabel);
				offsetPanel.add(Box.createHorizontalStrut(5));
				offsetPanel.add(offsetSpinner);
				// The trailing glue takes up the spare width, keeping the label and spinner packed
				// at the left.
				offsetPanel.add(Box.createHorizontalGlue());
				JPanel forcePanel = new JPanel();

				forcePanel.setName("forcePanel2");
				forcePanel.setLayout(new BoxLayout(forcePanel, BoxLayout.X_AXIS));
				forcePanel.add(forceLabel);
				forcePanel.add(Box.createHorizontalStrut(5));
				forcePanel.add(forceSpinner);
				forcePanel.add(Box.createHorizontalGlue());
				JPanel speedPanel = new JPanel();
				speedPanel.setName("speedPanel3");
				speedPanel.setLayout(new BoxLayout(speedPanel, BoxLayout.X_AXIS));
				speedPanel.add(speedLabel);
				speedPanel.add(Box.createHorizontalStrut(5));
				speedPanel.add(speedSpinner);
				speedPanel.add(Box.createHorizontalGlue());

				// vacuum panel
				JPanel vacuumPanel = new JPanel();
				vacuumPanel.setName("vacuumPanel0");
				vacuumPanel.setBorder(getTitledBorder(getString("vacuum")));
				vacuumPanel.setLayout(new SpringLayout());
				vacuumPanel.setOpaque(false);

				vacNormal = new JRadioButton(getString("vacuum_normal"));
				vacNormal.setName("vacNormal0");
				vacStrong = new JRadioButton(getString("vacuum_strong"));
				vacStrong.setName("vacStrong");
				vacWeak = new JRadioButton(getString("vacuum_weak"));
				vacWeak.setName("vacWeak");
				vacPercent = new JRadioButton(getString("vacuum_percent"));
				vacPercent.setName("vacPercent");

				vacuumPanel.add(vacNormal);
				vacuumPanel.add(vacStrong);
				vacuumPanel.add(vacWeak);
				vacuumPanel.add(vacPercent);
				vacuumPanel.add(vacPercentSpinner);

				// The group keeps the four radio buttons mutually exclusive. The percent spinner
				// is laid out with them but is not part of the group.
				ButtonGroup buttonGroup = new ButtonGroup();
				buttonGroup.add(vacNormal);
				buttonGroup.add(vacStrong);
				buttonGroup.add(vacWeak);
				buttonGroup.add(vacPercent);
				vacNormal.addActionListener(this);
				vacStrong.addActionListener(this);
				vacWeak.addActionListener(this);
				vacPercent.addActionListener(this);

				LayoutUtil.makeCompactGrid(vacuumPanel, 5 , 1, 5, 5, 3, 3);

				// settings panel
				JPanel settingsPanel = new JPanel();
				settingsPanel.setName("settingsPanel68");
				settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));
				Border margin = BorderFactory.createEmptyBorder(5, 5, 5, 5);
				settingsPanel.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(getString("settings")), margin));
				settingsPanel.add(Box.createVerticalGlue());
				settingsPanel.add(offsetPanel);
				settingsPanel.add(Box.createVerticalGlue());
				settingsPanel.add(forcePanel);
				settingsPanel.add(Box.createVerticalStrut(5));
				settingsPanel.add(speedPanel);
				settingsPanel.add(Box.createVerticalGlue());
				settingsPanel.add(vacuumPanel);
				settingsPanel.add(Box.createVerticalGlue());

				// super panel
				add(namePanel, BorderLayout.NORTH);
				add(settingsPanel, BorderLayout.CENTER);
				constructed = true;
			}
			// setText fires document events that LabelListener does not filter on updating. Those
			// events write settingName back, and it ends with the same text.
			nameField.setText(settingName);
			forceModel.setValue(forceValue);
			speedModel.setValue(speedValue);
			offsetModel.setValue(offsetValue);

			vacPercentModel.setValue(vacPercentValue);

			// Normal is selected first as the fallback. Selecting a later button in the group then
			// clears it. For example, vacSelection 2 selects normal, then weak, leaving only weak
			// selected.
			vacNormal.setSelected(true);
			if (vacSelection == 1) {
				vacStrong.setSelected(true);
			} else if (vacSelection == 2) {
				vacWeak.setSelected(true);
			} else if (vacSelection == 3) {
				vacPercent.setSelected(true);
			}

			// The spinner is enabled only in percent mode, matching what actionPerformed does
			// after a user click.
			vacPercentSpinner.setEnabled(vacSelection == 3);

			updating = false;
		}

		@Override
		public void focusGained(final FocusEvent arg0) {
			// The select-all happens on the first focus only. Later focus events leave the caret
			// and selection as they are.
			if (firstTime == true) {
				nameField.selectAll();
				firstTime = false;
			}
		}

		@Override
		public void focusLost(final FocusEvent arg0) {
		}

		@Override
		public void actionPerformed(final ActionEvent e) {

			// This mapping (0 normal, 1 strong, 2 weak, 3 percent) must match the one updateProxy
			// selects the buttons by. Any state not matched earlier falls through to 3.
			if (vacNormal.isSelected()) {
				vacSelection = 0;
			} else if (vacStrong.isSelected()) {
				vacSelection = 1;
			} else if (vacWeak.isSelected()) {
				vacSelection = 2;
			} else {
				vacSelection = 3;
			}
			vacPercentSpinner.setEnabled(vacSelection == 3);
		}

		@Override
		public void stateChanged(final ChangeEvent e) {
			// Events fired while updateProxy sets the models are skipped, so programmatic updates
			// are not copied back into the fields.
			if (updating) {
				return;
			}
			// The source is matched by identity against each spinner, and each cast matches the
			// number type its model was created with. Events from any other source change nothing.
			if (e.getSource() == forceSpinner) {
				forceValue = (Integer) forceModel.getValue();
				return;
			}
			if (e.getSource() == speedSpinner) {
				speedValue = (Integer) speedModel.getValue();
				return;
			}
			if (e.getSource() == offsetSpinner) {
				offsetValue = (Double) offsetModel.getValue();
				return;
			}
			if (e.getSource() == vacPercentSpinner) {
				vacPercentValue = (Integer) vacPercentModel.getValue();
				return;
			}
		}

		private Border getTitledBorder(final String title) {

			// The title sits on a lowered etched line, and the 5-pixel empty border inside it
			// keeps the contents off the edge.
			Border titleBorder = new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), title);
			Border margin = BorderFactory.createEmptyBorder(5, 5, 5, 5);
			return BorderFactory.createCompoundBorder(titleBorder, margin);
		}

		/**
		 * Every edit of the name text is written straight into settingName. This bypasses setName,
		 * so it neither queues through activeDelegate nor refreshes the other proxies.
		 */
		private class LabelListener implements DocumentListener {
			@Override
			public void insertUpdate(final DocumentEvent arg0) {
				settingName = nameField.getText();
			}

			@Override
			public void removeUpdate(final DocumentEvent arg0) {
				settingName = nameField.getText();
			}

			@Override
			public void changedUpdate(final DocumentEvent arg0) {
				settingName = nameField.getText();
			}
		}
	}

	private String getString(final String key) {
		// The lookup uses the runtime class, so a subclass would resolve keys against its own
		// class rather than this one.
		return ResourceProvider.Factory.getInstance().getString(getClass(), key);
	}
}
