/*
 * Holds one layer's settings for a cutter: a name, integer bounds and values for half force, half
 * length, deep length, force and speed, double bounds and a value for offset, and a flag that
 * picks a perforation layer over a plain cut layer. The constructor fills in defaults, and
 * createProxy registers a Swing panel with the inherited proxy manager. That panel builds its
 * controls on its first updateProxy call, and on every call copies the fields into those controls.
 * Edits flow back the other way, because its listeners write straight into the public value
 * fields, perfLayer and settingName. The updating flag stops the panel's own writes to the spinner
 * models from being read back as user edits.
 */
package onyx.cutters.roland;

import java.awt.BorderLayout;
import java.awt.Component;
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

@LanguageResourceKey("cutters/roland")
public class RolandCutLayerSetting extends AbstractCutLayerSetting {

	/**
	 * Each setting keeps a minimum, a maximum and a current value. In this class only the
	 * constructor assigns the bounds, and their only use is as the bounds of the matching spinner
	 * model; the panel reads and writes the public value fields.
	 */
	private int halfForceMin;
	private int halfForceMax;
	public int halfForceValue;
	private int halfLengthMin;
	private int halfLengthMax;
	public int halfLengthValue;
	private int deepLengthMin;
	private int deepLengthMax;
	public int deepLengthValue;
	
	private int forceMin;
	private int forceMax;
	public int forceValue;
	private int speedMin;
	private int speedMax;
	public int speedValue;
	private double offsetMin;
	private double offsetMax;
	public double offsetValue;
	/**
	 * True selects a perforation layer. The panel enables the half length, half force and deep
	 * length controls only while this is true.
	 */
	public boolean perfLayer;
	
	/**
	 * initTransients runs before any field is set. The name comes from the key "default" through
	 * getString. Each default value lies inside its own bounds, which SpinnerNumberModel requires:
	 * its constructor throws IllegalArgumentException when the value is outside minimum to
	 * maximum, so changing a default or a bound must keep them consistent.
	 */
	public RolandCutLayerSetting() {
		initTransients();
		
		settingName = getString("default");
		halfForceMin = 1;
		halfForceMax = 80;
		halfForceValue = 1;
		halfLengthMin = 1;
		halfLengthMax = 1200;
		halfLengthValue = 5;
		deepLengthMin = 1;
		deepLengthMax = 1200;
		deepLengthValue = 200;
		
		forceMin = 1;
		forceMax = 300;
		forceValue = 60;
		speedMin = 1;
		speedMax = 100;
		speedValue = 30;
		offsetMin = 0;
		offsetMax = 1.5;
		offsetValue = .25;
		perfLayer = false;
	}
	
	@Override
	public void setName(final String name) {
		// When queueActiveMethod returns true, the call returns at once and the queued message
		// calls setName again with the same name when it is performed. Only a call for which it
		// returns false stores the name and refreshes every registered proxy.
		if (activeDelegate.queueActiveMethod(new IActiveMessage() {public void performAction() {setName(name);}})) return;
		settingName = name;
		proxyManager.updateProxies();
	}
	
	/**
	 * Ignores both arguments. Every call makes a new ConfigurationProxy and passes it to
	 * proxyManager.addProxy, whose result is returned, so several panels can exist for one
	 * setting.
	 */
	@Override
	public JComponent createProxy(UIProperty property, UIType type) {
		return proxyManager.addProxy(new ConfigurationProxy());
	}
	
	/**
	 * Looks up the key through the shared ResourceProvider instance, keyed by this object's
	 * runtime class rather than by a fixed class.
	 */
	private String getString(String key) {
		return ResourceProvider.Factory.getInstance().getString(this.getClass(), key);
	}

	/**
	 * The panel is its own listener for the radio button actions, name field focus and spinner
	 * changes. Name edits go through the separate LabelListener.
	 */
	private class ConfigurationProxy extends JPanel implements ActionListener, FocusListener, ChangeListener, IVisualProxy {
		private static final long serialVersionUID = -4114500667897089905L;
		/**
		 * Stays false until the first updateProxy has built the components. Every component field
		 * is null until then, and no listener is attached before that point either.
		 */
		boolean constructed = false;
		JSpinner halfLengthSpinner;
		SpinnerNumberModel halfLengthModel;
		JSpinner halfForceSpinner;
		SpinnerNumberModel halfForceModel;
		JSpinner deepLengthSpinner;
		SpinnerNumberModel deepLengthModel;
		JSpinner offsetSpinner;
		SpinnerNumberModel offsetModel;
		JSpinner forceSpinner;
		SpinnerNumberModel forceModel;
		JSpinner speedSpinner;
		SpinnerNumberModel speedModel;
		JLabel halfLengthLabel;
		JLabel halfForceLabel;
		JLabel deepLengthLabel;
		JLabel offsetLabel;
		JLabel forceLabel;
		JLabel speedLabel;
		JTextField nameField;
		/**
		 * Lets only the first focus gain select the whole name.
		 */
		private boolean firstTime = true;
		/**
		 * True while updateProxy pushes field values into the models, so the change events those
		 * writes fire are ignored by stateChanged.
		 */
		private boolean updating;
		private JRadioButton cutLayerRadio;
		private JRadioButton perfLayerRadio;

		@Override
		public JComponent getComponent() { return this; }
		
		@Override
		public void updateProxy(Object value) {	
			// The value argument is never read. The panel always shows this setting's own fields.
			updating = true;
			if (!constructed) {
				
				setLayout(new BorderLayout());
				setOpaque(false);
				
				// NAME PANEL
				JLabel nameLabel = new JLabel(getString("name"));
				nameLabel.setName("nameLabel100_name");
				
				nameField = new JTextField();
				nameField.setName("nameField95");
				nameField.getDocument().addDocumentListener(new LabelListener());
				nameField.addFocusListener(this);
				
				JPanel namePanel = new JPanel();
				namePanel.setName("namePanel94");
				namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
				namePanel.add(nameLabel);
				namePanel.add(Box.createHorizontalStrut(5));
				namePanel.add(nameField);
				
				// PERF SETTINGS
								
				// HALFLENGTH SPINNER
				halfLengthLabel = new JLabel(getString("halflength"));
				halfLengthLabel.setName("halfLengthLabel0_halflength");
				
				// Integer arguments select the int constructor, so this model and the other
				// integer models hold Integer values, matching the casts in stateChanged.
				halfLengthModel = new SpinnerNumberModel(halfLengthValue, halfLengthMin, halfLengthMax, 1);
				halfLengthSpinner = new JSpinner(halfLengthModel);
				halfLengthSpinner.setName("halfLengthSpinner0");
				halfLengthSpinner.addChangeListener(this);
				
				// HALFFORCE SPINNER
				halfForceLabel = new JLabel(getString("halfforce"));
				halfForceLabel.setName("halfForceLabel0_halfforce");
				
				halfForceModel = new SpinnerNumberModel(halfForceValue, halfForceMin, halfForceMax, 1);
				halfForceSpinner = new JSpinner(halfForceModel);
				halfForceSpinner.setName("halfForceSpinner0");
				halfForceSpinner.addChangeListener(this);
				
				// DEEPLENGTH SPINNER
				deepLengthLabel = new JLabel(getString("deeplength"));
				deepLengthLabel.setName("deepLengthLabel0_deeplength");
				
				deepLengthModel = new SpinnerNumberModel(deepLengthValue, deepLengthMin, deepLengthMax, 1);
				deepLengthSpinner = new JSpinner(deepLengthModel);
				deepLengthSpinner.setName("deepLengthSpinner0");
				deepLengthSpinner.addChangeListener(this);
				
				// CUT SETTINGS
				
				// OFFSET SPINNER
				offsetLabel = new JLabel(getString("offset"));
				offsetLabel.setName("offsetLabel5_offset");
				// This model is built from doubles, so it holds Double values and stateChanged
				// casts them to Double. With a step of 0.01, one step up from 0.25 gives 0.26.
				offsetModel = new SpinnerNumberModel(offsetValue, offsetMin, offsetMax, 0.01);
				offsetSpinner = new JSpinner(offsetModel);
				offsetSpinner.setName("offsetSpinner5");
				offsetSpinner.addChangeListener(this);
						
				// FORCE SPINNER
				forceLabel = new JLabel(getString("force"));
				forceLabel.setName("forceLabel18_force");
				forceModel = new SpinnerNumberModel(forceValue, forceMin, forceMax, 1);
				forceSpinner = new JSpinner(forceModel);
				forceSpinner.setName("forceSpinner18");
				forceSpinner.addChangeListener(this);
						
				// SPEED SPINNER
				speedLabel = new JLabel(getString("speed"));
				speedLabel.setName("speedLabel19_speed");
				speedModel = new SpinnerNumberModel(speedValue, speedMin, speedMax, 1);
				speedSpinner = new JSpinner(speedModel);
				speedSpinner.setName("speedSpinner19");
				speedSpinner.addChangeListener(this);
			
				// set label sizes
							
				Dimension labelDim = deepLengthLabel.getPreferredSize();
				labelDim.width = Math.max(labelDim.width, Math.max(halfLengthLabel.getPreferredSize().width,
						Math.max(halfForceLabel.getPreferredSize().width, Math.max(offsetLabel.getPreferredSize().width,
						Math.max(forceLabel.getPreferredSize().width, speedLabel.getPreferredSize().width)))));
			
				halfLengthLabel.setPreferredSize(labelDim);
				halfLengthLabel.setMinimumSize(labelDim);
				halfLengthLabel.setMaximumSize(labelDim);
				halfLengthLabel.setSize(labelDim);
				
				halfForceLabel.setPreferredSize(labelDim);
				halfForceLabel.setMinimumSize(labelDim);
				halfForceLabel.setMaximumSize(labelDim);
				halfForceLabel.setSize(labelDim);
				
				deepLengthLabel.setPreferredSize(labelDim);
				deepLengthLabel.setMinimumSize(labelDim);
				deepLengthLabel.setMaximumSize(labelDim);
				deepLengthLabel.setSize(labelDim);
						
				offsetLabel.setPreferredSize(labelDim);
				offsetLabel.setMinimumSize(labelDim);
				offsetLabel.setMaximumSize(labelDim);
				offsetLabel.setSize(labelDim);
				
				forceLabel.setPreferredSize(labelDim);
				forceLabel.setMinimumSize(labelDim);
				forceLabel.setMaximumSize(labelDim);
				forceLabel.setSize(labelDim);
				
				speedLabel.setPreferredSize(labelDim);
				speedLabel.setMinimumSize(labelDim);
				speedLabel.setMaximumSize(labelDim);
				speedLabel.setSize(labelDim);
				
				// CUT LAYER RADIO
				cutLayerRadio = new JRadioButton(getString("cut"));
				cutLayerRadio.setName("cutLayerRadio0");
				
				// make radio buttons the same size as the labels
				cutLayerRadio.setSize(labelDim);
				cutLayerRadio.setPreferredSize(labelDim);
				cutLayerRadio.setMinimumSize(labelDim);
				cutLayerRadio.setMaximumSize(labelDim);
				cutLayerRadio.setAlignmentX(Component.LEFT_ALIGNMENT);
				
				// PERF LAYER RADIO
				perfLayerRadio = new JRadioButton(getString("perf"));
				perfLayerRadio.setName("perfLayerRadio0");
				perfLayerRadio.setAlignmentX(Component.LEFT_ALIGNMENT);
		
				// set spinner sizes
				
				Dimension spinnerDim = deepLengthSpinner.getPreferredSize();
				spinnerDim.width = Math.max(spinnerDim.width, deepLengthSpinner.getPreferredSize().width);
			
				halfLengthSpinner.setPreferredSize(spinnerDim);
				halfLengthSpinner.setMinimumSize(spinnerDim);
				halfLengthSpinner.setMaximumSize(spinnerDim);
				halfLengthSpinner.setSize(spinnerDim);
				
				halfForceSpinner.setPreferredSize(spinnerDim);
				halfForceSpinner.setMinimumSize(spinnerDim);
				halfForceSpinner.setMaximumSize(spinnerDim);
				halfForceSpinner.setSize(spinnerDim);
				
				deepLengthSpinner.setPreferredSize(spinnerDim);
				deepLengthSpinner.setMinimumSize(spinnerDim);
				deepLengthSpinner.setMaximumSize(spinnerDim);
				deepLengthSpinner.setSize(spinnerDim);
						
				offsetSpinner.setPreferredSize(spinnerDim);
				offsetSpinner.setMinimumSize(spinnerDim);
				offsetSpinner.setMaximumSize(spinnerDim);
				offsetSpinner.setSize(spinnerDim);
				
				forceSpinner.setPreferredSize(spinnerDim);
				forceSpinner.setMinimumSize(spinnerDim);
				forceSpinner.setMaximumSize(spinnerDim);
				forceSpinner.setSize(spinnerDim);
				
				speedSpinner.setPreferredSize(spinnerDim);
				speedSpinner.setMinimumSize(spinnerDim);
				speedSpinner.setMaximumSize(spinnerDim);
				speedSpinner.setSize(spinnerDim);
										
				// Each row holds a label, a 5 pixel gap, a spinner and horizontal glue. The glue
				// takes the extra width so that the label and spinner stay at the left.
				JPanel halfLengthPanel = new JPanel();
				halfLengthPanel.setName("halfLengthPanel0");
				halfLengthPanel.setLayout(new BoxLayout(halfLengthPanel, BoxLayout.X_AXIS));
				
				halfLengthPanel.add(halfLengthLabel);
				halfLengthPanel.add(Box.createHorizontalStrut(5));
				halfLengthPanel.add(halfLengthSpinner);
				halfLengthPanel.add(Box.createHorizontalGlue());
				
				JPanel halfForcePanel = new JPanel();
				halfForcePanel.setName("halfForcePanel0");
				halfForcePanel.setLayout(new BoxLayout(halfForcePanel, BoxLayout.X_AXIS));
				
				halfForcePanel.add(halfForceLabel);
				halfForcePanel.add(Box.createHorizontalStrut(5));
				halfForcePanel.add(halfForceSpinner);
				halfForcePanel.add(Box.createHorizontalGlue());
				
				JPanel deepLengthPanel = new JPanel();
				deepLengthPanel.setName("deepLengthPanel0");
				deepLengthPanel.setLayout(new BoxLayout(deepLengthPanel, BoxLayout.X_AXIS));
				
				deepLengthPanel.add(deepLengthLabel);
				deepLengthPanel.add(Box.createHorizontalStrut(5));
				deepLengthPanel.add(deepLengthSpinner);
				deepLengthPanel.add(Box.createHorizontalGlue());
						
				JPanel offsetPanel = new JPanel();
				offsetPanel.setName("offsetPanel3");
				offsetPanel.setLayout(new BoxLayout(offsetPanel, BoxLayout.X_AXIS));
						
				offsetPanel.add(offsetLabel);
				offsetPanel.add(Box.createHorizontalStrut(5));
				offsetPanel.add(offsetSpinner);
				offsetPanel.add(Box.createHorizontalGlue());
				
				JPanel forcePanel = new JPanel();
				forcePanel.setName("forcePanel4");
				forcePanel.setLayout(new BoxLayout(forcePanel, BoxLayout.X_AXIS));
						
				forcePanel.add(forceLabel);
				forcePanel.add(Box.createHorizontalStrut(5));
				forcePanel.add(forceSpinner);
				forcePanel.add(Box.createHorizontalGlue());
				
				JPanel speedPanel = new JPanel();
				speedPanel.setName("speedPanel5");
				speedPanel.setLayout(new BoxLayout(speedPanel, BoxLayout.X_AXIS));
					
				speedPanel.add(speedLabel);
				speedPanel.add(Box.createHorizontalStrut(5));
				speedPanel.add(speedSpinner);
				speedPanel.add(Box.createHorizontalGlue());
				
				// The group lets at most one of the two radios be selected. The listeners added
				// next read the selection after the group has already cleared the other button.
				ButtonGroup layerGroup = new ButtonGroup();
				layerGroup.add(cutLayerRadio);
				layerGroup.add(perfLayerRadio);
				
				cutLayerRadio.addActionListener(this);
				perfLayerRadio.addActionListener(this);
				
				JPanel cutSettingsPanel = new JPanel();
				cutSettingsPanel.setName("cutSettingsPanel0");
				cutSettingsPanel.setLayout(new BoxLayout(cutSettingsPanel, BoxLayout.Y_AXIS));
				
				// The empty titled border draws a frame with no text, and the empty border adds 5
				// pixels of padding inside it.
				Border cutB = BorderFactory.createEmptyBorder(5,5,5,5);
			    cutSettingsPanel.setBorder(BorderFactory.createCompoundBorder(
			    		BorderFactory.createTitledBorder(""),
			    		cutB));
			        
				// Glue above and below the rows centres them vertically when the box is taller
				// than its contents.
				cutSettingsPanel.add(Box.createVerticalGlue());
				cutSettingsPanel.add(offsetPanel);
				cutSettingsPanel.add(Box.createVerticalStrut(5));
				cutSettingsPanel.add(forcePanel);
				cutSettingsPanel.add(Box.createVerticalStrut(5));
				cutSettingsPanel.add(speedPanel);
				cutSettingsPanel.add(Box.createVerticalGlue());
				
				JPanel cutPanel = new JPanel();
				cutPanel.setName("cutPanel0");
				cutPanel.setLayout(new BoxLayout(cutPanel, BoxLayout.Y_AXIS));
				cutPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
				
				cutPanel.add(Box.createVerticalGlue());
				cutPanel.add(cutLayerRadio);
				cutPanel.add(Box.createVerticalStrut(5));
				cutPanel.add(cutSettingsPanel);
				cutPanel.add(Box.createVerticalGlue());
				
				JPanel perfSettingsPanel = new JPanel();
				perfSettingsPanel.setName("perfSettingsPanel0");
				perfSettingsPanel.setLayout(new BoxLayout(perfSettingsPanel, BoxLayout.Y_AXIS));
				
				Border perfB = BorderFactory.createEmptyBorder(5,5,5,5);
			    perfSettingsPanel.setBorder(BorderFactory.createCompoundBorder(
			    		BorderFactory.createTitledBorder(""),
			    		perfB));
			        
				perfSettingsPanel.add(Box.createVerticalGlue());
				perfSettingsPanel.add(halfLengthPanel);
				perfSettingsPanel.add(Box.createVerticalStrut(5));
				perfSettingsPanel.add(halfForcePanel);
				perfSettingsPanel.add(Box.createVerticalStrut(5));
				perfSettingsPanel.add(deepLengthPanel);
				perfSettingsPanel.add(Box.createVerticalGlue());
								
				JPanel perfPanel = new JPanel();
				perfPanel.setName("perfPanel0");
				perfPanel.setLayout(new BoxLayout(perfPanel, BoxLayout.Y_AXIS));
				perfPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
				
				perfPanel.add(Box.createVerticalGlue());
				perfPanel.add(perfLayerRadio);
				perfPanel.add(Box.createVerticalStrut(5));
				perfPanel.add(perfSettingsPanel);
				perfPanel.add(Box.createVerticalGlue());
				
				// The cut box and the perf box sit side by side, separated by a 5 pixel gap. Glue
				// at both ends centres them horizontally.
				JPanel settingsPanel = new JPanel();
				settingsPanel.setName("settingsPanel70");
				settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.X_AXIS));
				
				Border settingsB = BorderFactory.createEmptyBorder(5,5,5,5);
				settingsPanel.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(getString("settings")),
						settingsB));
				
				settingsPanel.add(Box.createHorizontalGlue());
				settingsPanel.add(cutPanel);
				settingsPanel.add(Box.createHorizontalStrut(5));
				settingsPanel.add(perfPanel);
				settingsPanel.add(Box.createHorizontalGlue());
				
				// The name row sits on top and the settings fill the center of the BorderLayout.
				add(namePanel, BorderLayout.NORTH);
				add(settingsPanel, BorderLayout.CENTER);
				
				// Set only after the whole tree is built and added, so later calls skip straight
				// to copying the values.
				constructed = true;
			}
			
			// setText replaces the text and fires removal and insertion events to LabelListener.
			// That listener ignores the updating flag, so settingName is rewritten from the field
			// and ends equal to the text it was set from.
			nameField.setText(settingName);
			// On the first call these values already match the models built above. On later calls
			// they bring in changes made elsewhere. SpinnerNumberModel fires a change event only
			// when the new value differs from the old one.
			halfForceModel.setValue(halfForceValue);
			deepLengthModel.setValue(deepLengthValue);
			halfLengthModel.setValue(halfLengthValue);
			forceModel.setValue(forceValue);
			speedModel.setValue(speedValue);
			offsetModel.setValue(offsetValue);
			
			// setSelected does not fire action events, so these calls do not rewrite perfLayer.
			cutLayerRadio.setSelected(!perfLayer);
			perfLayerRadio.setSelected(perfLayer);
			
			// The selection and the enabled state are applied again on each update because
			// perfLayer can change outside this panel.
			halfLengthSpinner.setEnabled(perfLayer);
			halfForceSpinner.setEnabled(perfLayer);
			deepLengthSpinner.setEnabled(perfLayer);
			halfLengthLabel.setEnabled(perfLayer);
			halfForceLabel.setEnabled(perfLayer);
			deepLengthLabel.setEnabled(perfLayer);
			
			// Cleared last so that edits made by the user afterwards reach stateChanged.
			updating = false;
		}
		
		@Override
		public void focusGained(FocusEvent e) {
			if (!firstTime) return;
			nameField.selectAll();
			firstTime = false;
		}

		@Override
		public void focusLost(FocusEvent e) {}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == cutLayerRadio) {
				perfLayer = perfLayerRadio.isSelected();
				
				halfLengthSpinner.setEnabled(perfLayer);
				halfForceSpinner.setEnabled(perfLayer);
				deepLengthSpinner.setEnabled(perfLayer);
				halfLengthLabel.setEnabled(perfLayer);
				halfForceLabel.setEnabled(perfLayer);
				deepLengthLabel.setEnabled(perfLayer);
			} else if (e.getSource() == perfLayerRadio) {
				perfLayer = perfLayerRadio.isSelected();
				
				halfLengthSpinner.setEnabled(perfLayer);
				halfForceSpinner.setEnabled(perfLayer);
				deepLengthSpinner.setEnabled(perfLayer);
				halfLengthLabel.setEnabled(perfLayer);
				halfForceLabel.setEnabled(perfLayer);
				deepLengthLabel.setEnabled(perfLayer);
			}
		}
		
		@Override
		public void stateChanged(ChangeEvent e) {
			if(updating) {
				return;
			}
			
			if(e.getSource() == halfForceSpinner) {
				// Each cast matches the number type the model was built with: Integer for the
				// whole-number settings and Double for offset. The values are already clamped to
				// the model bounds, because SpinnerNumberModel rejects values outside them.
				halfForceValue = (Integer)halfForceModel.getValue();
			} else if(e.getSource() == deepLengthSpinner) {
				deepLengthValue = (Integer)deepLengthModel.getValue();
			} else if(e.getSource() == halfLengthSpinner) {
				halfLengthValue = (Integer)halfLengthModel.getValue();
			} else if(e.getSource() == forceSpinner) {
				forceValue = (Integer)forceModel.getValue();
			} else if(e.getSource() == speedSpinner) {
				speedValue = (Integer)speedModel.getValue();
			} else if(e.getSource() == offsetSpinner) {
				offsetValue = (Double)offsetModel.getValue();
			}
		}
		
		/**
		 * Copies the whole field text into settingName on every insertion, removal or attribute
		 * change. This bypasses setName, so nothing is queued on the active delegate and no other
		 * proxy is refreshed.
		 */
		private class LabelListener implements DocumentListener {

			@Override
			public void insertUpdate(DocumentEvent e) {
				settingName = nameField.getText();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				settingName = nameField.getText();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				settingName = nameField.getText();
			}
		}
	}

}
