/*
 * Holds a named group of six bounded numeric values, a choice between two layer radios and two
 * device-settings flags, and edits them through a Swing panel. The constructor sets the ranges and
 * starting values. createProxy gives proxyManager a new ConfigurationProxy, whose updateProxy
 * builds its widgets on the first call and then copies the outer fields into them on every call.
 * The panel's listeners write edits straight back into those same outer fields, so the setting and
 * every panel share one set of values with no copy between them.
 */
package onyx.cutters.roland.gr;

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
import javax.swing.JCheckBox;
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
public class RolandGRCutLayerSetting
   extends AbstractCutLayerSetting
{
   /**
    * Each starting value lies inside its range, which the spinner models need when they are first
    * built: halfLength 5 lies in 1..1200 and offset 0.25 lies in 0..1.5. The defaults leave
    * perfLayer false and both device-settings flags true. The first panel therefore shows the cut
    * radio selected and all six spinners disabled, because the cut spinners follow
    * !deviceSettingsCut and the perf spinners need perfLayer.
    */
   public RolandGRCutLayerSetting()
   {
      initTransients();
      settingName = getString( "default" );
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
      offsetValue = 0.25;
      perfLayer = false;
      deviceSettingsCut = true;
      deviceSettingsPerf = true;

   }
   
   /**
    * When queueActiveMethod accepts the message it returns true, and nothing is assigned here; the
    * assignment waits for performAction, which calls setName again. Only a false return assigns
    * settingName and refreshes every registered proxy.
    */
   public void setName( final String name )
   {
      if( !activeDelegate.queueActiveMethod( new IActiveMessage()
      {
         public void performAction()
         {
            setName( name );
         }
      } ) )
      {
         settingName = name;
         proxyManager.updateProxies();
      }
   }

   /**
    * property and type are ignored, and each call builds a separate panel. The panel has no
    * children until its first updateProxy call builds them.
    */
   public JComponent createProxy( final UIProperty property, final UIType type )
   {
      return proxyManager.addProxy( new ConfigurationProxy() );
   }
   
   /**
    * The lookup uses the runtime class, so a subclass resolves keys against its own class rather
    * than this one.
    */
   private String getString( final String key )
   {
      return ResourceProvider.Factory.getInstance().getString( getClass(), key );
   }
   
   /**
    * Serves as the component, the listener for its own widgets and the visual proxy all in one
    * object. updateProxy pushes the outer fields into the widgets, and the listener methods pull
    * widget changes back into those fields.
    */
   private class ConfigurationProxy
      extends JPanel
      implements
         ActionListener,
         FocusListener,
         ChangeListener,
         IVisualProxy
   {
      private static final long serialVersionUID = -7031078759327004852L;

      /**
       * Lets the widget tree be built once per panel, on the first updateProxy call, while later
       * calls only refresh values.
       */
      boolean constructed = false;
      JSpinner halfLengthSpinner, halfForceSpinner, deepLengthSpinner, offsetSpinner, forceSpinner, speedSpinner;
      SpinnerNumberModel halfLengthModel, halfForceModel, deepLengthModel, offsetModel, forceModel, speedModel;
      JLabel halfLengthLabel, halfForceLabel, deepLengthLabel, offsetLabel, forceLabel, speedLabel, deviceSettingsCutLabel, deviceSettingsPerfLabel;
      JCheckBox deviceSettingsCutCheck, deviceSettingsPerfCheck;
      JTextField nameField;

      public JComponent getComponent()
      {
         return this;
      }

      public void updateProxy(Object arg)
      {
         // Raised for the whole refresh so that stateChanged ignores the change events fired by
         // the model setValue calls below. It is cleared only at the end of the method.
         updating = true;

         if( !constructed )
         {
            setLayout( new BorderLayout() );
            setOpaque( false );

            final JLabel nameLabel = new JLabel( getString( "name" ) );
            nameLabel.setName( "nameLabel97_name" );
            nameField = new JTextField();
            nameField.setName( "nameField92" );
            // Only a document listener and a focus listener are attached, so typing into the name
            // field updates settingName as each character is typed, with no Enter needed.
            nameField.getDocument().addDocumentListener( new LabelListener() );
            nameField.addFocusListener( this );
            final JPanel namePanel = new JPanel();
            namePanel.setName( "namePanel91" );
            namePanel.setLayout( new BoxLayout( namePanel, BoxLayout.X_AXIS ) );
            namePanel.add( nameLabel );
            namePanel.add( Box.createHorizontalStrut( 5 ) );
            namePanel.add( nameField );

            halfLengthLabel = new JLabel( getString( "halflength" ) );
            halfLengthLabel.setName( "halfLengthLabel_halflength" );
            // The int constructor throws IllegalArgumentException unless min <= value <= max, so
            // the outer value must already be in range when the panel is first built. The int
            // arguments also make this an Integer-valued model, which the casts in stateChanged
            // rely on.
            halfLengthModel = new SpinnerNumberModel( halfLengthValue, halfLengthMin, halfLengthMax, 1 );
            halfLengthSpinner = new JSpinner( halfLengthModel );
            halfLengthSpinner.setName( "halfLengthSpinner" );
            halfLengthSpinner.addChangeListener( this );

            halfForceLabel = new JLabel( getString( "halfforce" ) );
            halfForceLabel.setName( "halfForceLabel_halfforce" );
            halfForceModel = new SpinnerNumberModel( halfForceValue, halfForceMin, halfForceMax, 1 );
            halfForceSpinner = new JSpinner( halfForceModel );
            halfForceSpinner.setName( "halfForceSpinner" );
            halfForceSpinner.addChangeListener( this );

            deepLengthLabel = new JLabel( getString( "deeplength" ) );
            deepLengthLabel.setName( "deepLengthLabel_deeplength" );
            deepLengthModel = new SpinnerNumberModel( deepLengthValue, deepLengthMin, deepLengthMax, 1 );
            deepLengthSpinner = new JSpinner( deepLengthModel );
            deepLengthSpinner.setName( "deepLengthSpinner" );
            deepLengthSpinner.addChangeListener( this );

            offsetLabel = new JLabel( getString( "offset" ) );
            offsetLabel.setName( "offsetLabel2_offset" );
            // Double arguments make a Double-valued model, matching the Double cast in
            // stateChanged. The arrows step by 0.01, so 0.25 goes to 0.26, and a step that would
            // pass 1.5 leaves the value unchanged.
            offsetModel = new SpinnerNumberModel( offsetValue, offsetMin, offsetMax, 0.01 );
            offsetSpinner = new JSpinner( offsetModel );
            offsetSpinner.setName( "offsetSpinner2" );
            offsetSpinner.addChangeListener( this );

            forceLabel = new JLabel( getString( "force" ) );
            forceLabel.setName( "forceLabel15_force" );
            forceModel = new SpinnerNumberModel( forceValue, forceMin, forceMax, 1 );
            forceSpinner = new JSpinner( forceModel );
            forceSpinner.setName( "forceSpinner15" );
            forceSpinner.addChangeListener( this );

            speedLabel = new JLabel( getString( "speed" ) );
            speedLabel.setName( "speedLabel16_speed" );
            speedModel = new SpinnerNumberModel( speedValue, speedMin, speedMax, 1 );
            speedSpinner = new JSpinner( speedModel );
            speedSpinner.setName( "speedSpinner16" );
            speedSpinner.addChangeListener( this );

            deviceSettingsCutLabel = new JLabel( getString( "device_settings" ) );
            deviceSettingsCutLabel.setName( "deviceSettingsCutLabel_device_settings" );
            deviceSettingsPerfLabel = new JLabel( getString( "device_settings" ) );
            deviceSettingsPerfLabel.setName( "deviceSettingsPerfLabel_device_settings" );

            // Every label takes the widest label's preferred width, so the spinners after them
            // start at the same x within each column.
            final Dimension labelDim = deepLengthLabel.getPreferredSize();
            labelDim.width = Math.max( labelDim.width, Math.max( halfLengthLabel.getPreferredSize().width,
                    Math.max( halfForceLabel.getPreferredSize().width, Math.max( offsetLabel.getPreferredSize().width,
                    Math.max( forceLabel.getPreferredSize().width, speedLabel.getPreferredSize().width ) ) ) ) );

            // Setting the maximum size as well as the preferred size stops the X_AXIS BoxLayout
            // from stretching a label past the shared width. The glue placed after each row takes
            // the extra space instead.
            halfLengthLabel.setPreferredSize( labelDim );
            halfLengthLabel.setMinimumSize( labelDim );
            halfLengthLabel.setMaximumSize( labelDim );
            halfLengthLabel.setSize( labelDim );

            halfForceLabel.setPreferredSize( labelDim );
            halfForceLabel.setMinimumSize( labelDim );
            halfForceLabel.setMaximumSize( labelDim );
            halfForceLabel.setSize( labelDim );

            deepLengthLabel.setPreferredSize( labelDim );
            deepLengthLabel.setMinimumSize( labelDim );
            deepLengthLabel.setMaximumSize( labelDim );
            deepLengthLabel.setSize( labelDim );

            offsetLabel.setPreferredSize( labelDim );
            offsetLabel.setMinimumSize( labelDim );
            offsetLabel.setMaximumSize( labelDim );
            offsetLabel.setSize( labelDim );

            forceLabel.setPreferredSize( labelDim );
            forceLabel.setMinimumSize( labelDim );
            forceLabel.setMaximumSize( labelDim );
            forceLabel.setSize( labelDim );

            speedLabel.setPreferredSize( labelDim );
            speedLabel.setMinimumSize( labelDim );
            speedLabel.setMaximumSize( labelDim );
            speedLabel.setSize( labelDim );

            // The cut radio is pinned to the same width as the labels, while the perf radio keeps
            // its natural size.
            cutLayerRadio = new JRadioButton( getString( "cut" ) );
            cutLayerRadio.setName( "cutLayerRadio" );
            cutLayerRadio.setSize( labelDim );
            cutLayerRadio.setPreferredSize( labelDim );
            cutLayerRadio.setMinimumSize( labelDim );
            cutLayerRadio.setMaximumSize( labelDim );
            cutLayerRadio.setAlignmentX( Component.LEFT_ALIGNMENT );
            perfLayerRadio = new JRadioButton( getString( "perf" ) );
            perfLayerRadio.setName( "perfLayerRadio" );
            perfLayerRadio.setAlignmentX( Component.LEFT_ALIGNMENT );

            // All six spinners take deepLengthSpinner's preferred size. The Dimension returned
            // here is changed in place and then passed to every spinner below.
            final Dimension spinnerDim = deepLengthSpinner.getPreferredSize();
            spinnerDim.width = Math.max( spinnerDim.width, deepLengthSpinner.getPreferredSize().width );

            halfLengthSpinner.setPreferredSize( spinnerDim );
            halfLengthSpinner.setMinimumSize( spinnerDim );
            halfLengthSpinner.setMaximumSize( spinnerDim );
            halfLengthSpinner.setSize( spinnerDim );

            halfForceSpinner.setPreferredSize( spinnerDim );
            halfForceSpinner.setMinimumSize( spinnerDim );
            halfForceSpinner.setMaximumSize( spinnerDim );
            halfForceSpinner.setSize( spinnerDim );

            deepLengthSpinner.setPreferredSize( spinnerDim );
            deepLengthSpinner.setMinimumSize( spinnerDim );
            deepLengthSpinner.setMaximumSize( spinnerDim );
            deepLengthSpinner.setSize( spinnerDim );

            offsetSpinner.setPreferredSize( spinnerDim );
            offsetSpinner.setMinimumSize( spinnerDim );
            offsetSpinner.setMaximumSize( spinnerDim );
            offsetSpinner.setSize( spinnerDim );

            forceSpinner.setPreferredSize( spinnerDim );
            forceSpinner.setMinimumSize( spinnerDim );
            forceSpinner.setMaximumSize( spinnerDim );
            forceSpinner.setSize( spinnerDim );

            speedSpinner.setPreferredSize( spinnerDim );
            speedSpinner.setMinimumSize( spinnerDim );
            speedSpinner.setMaximumSize( spinnerDim );
            speedSpinner.setSize( spinnerDim );

            deviceSettingsCutCheck = new JCheckBox();
            deviceSettingsCutCheck.setName( "deviceSettingsCutCheck" );
            deviceSettingsCutCheck.addActionListener( this );
            
            deviceSettingsPerfCheck = new JCheckBox();
            deviceSettingsPerfCheck.setName( "deviceSettingsPerfCheck" );
            deviceSettingsPerfCheck.addActionListener( this );

            // Each row is the label, a 5-pixel gap, the spinner, and then glue that soaks up the
            // spare width, so label and spinner stay pressed to the left.
            final JPanel halfLengthPanel = new JPanel();
            halfLengthPanel.setName( "halfLengthPanel" );
            halfLengthPanel.setLayout( new BoxLayout( halfLengthPanel, BoxLayout.X_AXIS ) );
            halfLengthPanel.add( halfLengthLabel );
            halfLengthPanel.add( Box.createHorizontalStrut( 5 ) );
            halfLengthPanel.add( halfLengthSpinner );
            halfLengthPanel.add( Box.createHorizontalGlue() );

            final JPanel halfForcePanel = new JPanel();
            halfForcePanel.setName( "halfForcePanel" );
            halfForcePanel.setLayout( new BoxLayout( halfForcePanel, BoxLayout.X_AXIS ) );
            halfForcePanel.add( halfForceLabel );
            halfForcePanel.add( Box.createHorizontalStrut( 5 ) );
            halfForcePanel.add( halfForceSpinner );
            halfForcePanel.add( Box.createHorizontalGlue() );

            final JPanel deepLengthPanel = new JPanel();
            deepLengthPanel.setName( "deepLengthPanel" );
            deepLengthPanel.setLayout( new BoxLayout( deepLengthPanel, BoxLayout.X_AXIS ) );
            deepLengthPanel.add( deepLengthLabel );
            deepLengthPanel.add( Box.createHorizontalStrut( 5 ) );
            deepLengthPanel.add( deepLengthSpinner );
            deepLengthPanel.add( Box.createHorizontalGlue() );

            final JPanel offsetPanel = new JPanel();
            offsetPanel.setName( "offsetPanel0" );
            offsetPanel.setLayout( new BoxLayout( offsetPanel, BoxLayout.X_AXIS ) );
            offsetPanel.add( offsetLabel );
            offsetPanel.add( Box.createHorizontalStrut( 5 ) );
            offsetPanel.add( offsetSpinner );
            offsetPanel.add( Box.createHorizontalGlue() );

            final JPanel forcePanel = new JPanel();
            forcePanel.setName( "forcePanel1" );
            forcePanel.setLayout( new BoxLayout( forcePanel, BoxLayout.X_AXIS ) );
            forcePanel.add( forceLabel );
            forcePanel.add( Box.createHorizontalStrut( 5 ) );
            forcePanel.add( forceSpinner );
            forcePanel.add( Box.createHorizontalGlue() );

            final JPanel speedPanel = new JPanel();
            speedPanel.setName( "speedPanel2" );
            speedPanel.setLayout( new BoxLayout( speedPanel, BoxLayout.X_AXIS ) );
            speedPanel.add( speedLabel );
            speedPanel.add( Box.createHorizontalStrut( 5 ) );
            speedPanel.add( speedSpinner );
            speedPanel.add( Box.createHorizontalGlue() );

            // In these rows the check box comes before its label, the reverse of the spinner rows.
            final JPanel deviceSettingsCutPanel = new JPanel();
            deviceSettingsCutPanel.setName( "deviceSettingsCutPanel" );
            deviceSettingsCutPanel.setLayout( new BoxLayout( deviceSettingsCutPanel, BoxLayout.X_AXIS ) );
            deviceSettingsCutPanel.add( deviceSettingsCutCheck );
            deviceSettingsCutPanel.add( Box.createHorizontalStrut( 5 ) );
            deviceSettingsCutPanel.add( deviceSettingsCutLabel );
            deviceSettingsCutPanel.add( Box.createHorizontalGlue() );

            final JPanel deviceSettingsPerfPanel = new JPanel();
            deviceSettingsPerfPanel.setName( "deviceSettingsPerfPanel" );
            deviceSettingsPerfPanel.setLayout( new BoxLayout( deviceSettingsPerfPanel, BoxLayout.X_AXIS ) );
            deviceSettingsPerfPanel.add( deviceSettingsPerfCheck );
            deviceSettingsPerfPanel.add( Box.createHorizontalStrut( 5 ) );
            deviceSettingsPerfPanel.add( deviceSettingsPerfLabel );
            deviceSettingsPerfPanel.add( Box.createHorizontalGlue() );

            // The group makes the two radios mutually exclusive. Selecting one from !perfLayer and
            // the other from perfLayer below leaves exactly one selected, which actionPerformed
            // relies on when it reads only perfLayerRadio.
            final ButtonGroup layerGroup = new ButtonGroup();
            layerGroup.add( cutLayerRadio );
            layerGroup.add( perfLayerRadio );
            cutLayerRadio.addActionListener( this );
            perfLayerRadio.addActionListener( this );

            

            // The cut column stacks its device-settings check above the offset, force and speed
            // rows. The perf column below mirrors it with halfLength, halfForce and deepLength.
            final JPanel cutSettingsPanel = new JPanel();
            cutSettingsPanel.setName( "cutSettingsPanel" );
            cutSettingsPanel.setLayout( new BoxLayout( cutSettingsPanel, BoxLayout.Y_AXIS ) );
            Border cutB  = BorderFactory.createEmptyBorder( 5, 5, 5, 5 );        
            // An empty title still draws the titled border's frame. The inner empty border adds 5
            // pixels of padding inside that frame.
            cutSettingsPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder( "" ), cutB ) );
            cutSettingsPanel.add( Box.createVerticalGlue() );
            cutSettingsPanel.add( deviceSettingsCutPanel );
            cutSettingsPanel.add( Box.createVerticalGlue() );
            cutSettingsPanel.add( offsetPanel );
            cutSettingsPanel.add( Box.createVerticalStrut( 5 ) );
            cutSettingsPanel.add( forcePanel );
            cutSettingsPanel.add( Box.createVerticalStrut( 5 ) );
            cutSettingsPanel.add( speedPanel );
            cutSettingsPanel.add( Box.createVerticalGlue() );

            final JPanel cutPanel = new JPanel();
            cutPanel.setName( "cutPanel" );
            cutPanel.setLayout( new BoxLayout( cutPanel, BoxLayout.Y_AXIS ) );
            cutPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
            cutPanel.add( Box.createVerticalGlue() );
            cutPanel.add( cutLayerRadio );
            cutPanel.add( Box.createVerticalStrut( 5 ) );
            cutPanel.add( cutSettingsPanel );
            cutPanel.add( Box.createVerticalGlue() );

            final JPanel perfSettingsPanel = new JPanel();
            perfSettingsPanel.setName( "perfSettingsPanel" );
            perfSettingsPanel.setLayout( new BoxLayout( perfSettingsPanel, BoxLayout.Y_AXIS ) );
            Border perfB  = BorderFactory.createEmptyBorder( 5, 5, 5, 5 );        
            perfSettingsPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder( "" ), perfB ) );
            perfSettingsPanel.add( Box.createVerticalGlue() );
            perfSettingsPanel.add( deviceSettingsPerfPanel );
            perfSettingsPanel.add( Box.createVerticalGlue() );
            perfSettingsPanel.add( halfLengthPanel );
            perfSettingsPanel.add( Box.createVerticalStrut( 5 ) );
            perfSettingsPanel.add( halfForcePanel );
            perfSettingsPanel.add( Box.createVerticalStrut( 5 ) );
            perfSettingsPanel.add( deepLengthPanel );
            perfSettingsPanel.add( Box.createVerticalGlue() );
            

            final JPanel perfPanel = new JPanel();
            perfPanel.setName( "perfPanel" );
            perfPanel.setLayout( new BoxLayout( perfPanel, BoxLayout.Y_AXIS ) );
            perfPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
            perfPanel.add( Box.createVerticalGlue() );
            perfPanel.add( perfLayerRadio );
            perfPanel.add( Box.createVerticalStrut( 5 ) );
            perfPanel.add( perfSettingsPanel );
            perfPanel.add( Box.createVerticalGlue() );

            // Glue on both sides keeps the two columns centred horizontally, with 5 pixels between
            // them.
            final JPanel settingsPanel = new JPanel();
            settingsPanel.setName( "settingsPanel67" );
            settingsPanel.setLayout( new BoxLayout( settingsPanel, BoxLayout.X_AXIS ) );
            Border settingsB =  BorderFactory.createEmptyBorder( 5, 5, 5, 5 );        
            settingsPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(getString( "settings" )), settingsB ) );
            settingsPanel.add( Box.createHorizontalGlue() );
            settingsPanel.add( cutPanel );
            settingsPanel.add( Box.createHorizontalStrut( 5 ) );
            settingsPanel.add( perfPanel );
            settingsPanel.add( Box.createHorizontalGlue() );

            add( namePanel, BorderLayout.NORTH );
            add( settingsPanel, BorderLayout.CENTER );

            constructed = true;
         }

         // setText fires the name document listener, so settingName is rewritten as well and ends
         // with the same text that was set.
         nameField.setText( settingName );
         
         // SpinnerNumberModel fires a change only when the new value differs from the current one.
         // The ints here are autoboxed to Integer, and offsetValue to Double, so each model keeps
         // the number class it was built with.
         halfForceModel.setValue( halfForceValue );
         deepLengthModel.setValue( deepLengthValue );
         halfLengthModel.setValue( halfLengthValue );
         forceModel.setValue( forceValue );
         speedModel.setValue( speedValue );
         offsetModel.setValue( offsetValue );

         // The radios and checks are selected on every call, as the flags can change outside this
         // panel. setSelected fires no ActionEvent, so actionPerformed does not reread them here.
         cutLayerRadio.setSelected( !perfLayer );
         perfLayerRadio.setSelected( perfLayer );
         deviceSettingsCutCheck.setSelected( deviceSettingsCut );
         deviceSettingsPerfCheck.setSelected( deviceSettingsPerf );
         
         // The perf spinners need both the perf radio and an unticked perf check. With perfLayer
         // true and deviceSettingsPerf false they are enabled; if either flag flips, they are
         // disabled. The cut spinners depend only on deviceSettingsCut, whichever radio is
         // selected. actionPerformed repeats these same rules, so the two copies must be changed
         // together.
         deviceSettingsPerfCheck.setEnabled( perfLayer );
         deviceSettingsPerfLabel.setEnabled( perfLayer );
         halfLengthSpinner.setEnabled( perfLayer && !deviceSettingsPerf );
         halfForceSpinner.setEnabled( perfLayer && !deviceSettingsPerf );
         deepLengthSpinner.setEnabled( perfLayer && !deviceSettingsPerf );
         offsetSpinner.setEnabled( !deviceSettingsCut );
         forceSpinner.setEnabled( !deviceSettingsCut );
         speedSpinner.setEnabled( !deviceSettingsCut );
         halfLengthLabel.setEnabled( perfLayer && !deviceSettingsPerf );
         halfForceLabel.setEnabled( perfLayer && !deviceSettingsPerf );
         deepLengthLabel.setEnabled( perfLayer && !deviceSettingsPerf );
         offsetLabel.setEnabled( !deviceSettingsCut );
         forceLabel.setEnabled( !deviceSettingsCut );
         speedLabel.setEnabled( !deviceSettingsCut );
         updating = false;
      }
      
      /**
       * Every edit, including attribute changes, rereads the whole field text into settingName
       * directly. It never goes through setName, so no message is queued and no other proxy is
       * refreshed.
       */
      private class LabelListener implements DocumentListener
      {
         public void insertUpdate( final DocumentEvent e )
         {
            settingName = nameField.getText();
         }
         
         public void removeUpdate( final DocumentEvent e )
         {
            settingName = nameField.getText();
         }
         
         public void changedUpdate( final DocumentEvent e )
         {
            settingName = nameField.getText();
         }
      }
      
      /**
       * Per panel: only the first time the name field gains focus is its text selected. Later
       * focus gains leave the selection as it is.
       */
      private boolean firstTime = true;
      
      public void focusGained( FocusEvent e )
      {
         if( firstTime )
         {
            nameField.selectAll();
            firstTime = false;
         }
      }

      public void focusLost( FocusEvent e )
      {
      }

      /**
       * Any of the four sources rereads all three flags from the widgets, rather than just the one
       * that changed, and writes them straight to the outer fields. No updateProxies call follows,
       * so other panels show the new flags only on their next refresh.
       */
      public void actionPerformed( ActionEvent e )
      {
         if( e.getSource() == cutLayerRadio ||
             e.getSource() == perfLayerRadio ||
             e.getSource() == deviceSettingsCutCheck ||
             e.getSource() == deviceSettingsPerfCheck )
         {
            // Only perfLayerRadio is read here, because the button group makes the cut radio its
            // complement.
            perfLayer = perfLayerRadio.isSelected();
            deviceSettingsCut = deviceSettingsCutCheck.isSelected();
            deviceSettingsPerf = deviceSettingsPerfCheck.isSelected();

            deviceSettingsPerfCheck.setEnabled( perfLayer );
            deviceSettingsPerfLabel.setEnabled( perfLayer );
            halfLengthSpinner.setEnabled( perfLayer && !deviceSettingsPerf );
            halfForceSpinner.setEnabled( perfLayer && !deviceSettingsPerf );
            deepLengthSpinner.setEnabled( perfLayer && !deviceSettingsPerf );
            offsetSpinner.setEnabled( !deviceSettingsCut );
            forceSpinner.setEnabled( !deviceSettingsCut );
            speedSpinner.setEnabled( !deviceSettingsCut );
            halfLengthLabel.setEnabled( perfLayer && !deviceSettingsPerf );
            halfForceLabel.setEnabled( perfLayer && !deviceSettingsPerf );
            deepLengthLabel.setEnabled( perfLayer && !deviceSettingsPerf );
            offsetLabel.setEnabled( !deviceSettingsCut );
            forceLabel.setEnabled( !deviceSettingsCut );
            speedLabel.setEnabled( !deviceSettingsCut );

         }
      }
      
      /**
       * Starts false, so spinner edits made outside updateProxy are written through.
       */
      private boolean updating;
      
      /**
       * Each spinner edit is routed by its source to the matching outer field. For example,
       * stepping forceSpinner from 60 writes 61 into forceValue.
       */
      public void stateChanged( ChangeEvent e )
      {
         if( updating )
         {
            return;
         }
         
         if( e.getSource() == halfForceSpinner )
         {
            // The cast holds because the model was built from an int, and the number model steps
            // or parses within that same class, so its value stays an Integer.
            halfForceValue = (Integer) halfForceModel.getValue();
         }
         else if( e.getSource() == deepLengthSpinner )
         {
            deepLengthValue = (Integer) deepLengthModel.getValue();
         }
         else if( e.getSource() == halfLengthSpinner )
         {
            halfLengthValue = (Integer) halfLengthModel.getValue();
         }
         else if( e.getSource() == forceSpinner )
         {
            forceValue = (Integer) forceModel.getValue();
         }
         else if( e.getSource() == speedSpinner )
         {
            speedValue = (Integer) speedModel.getValue();
         }
         else if( e.getSource() == offsetSpinner )
         {        
            // The offset model is Double-valued because it was built from doubles. A cast to
            // Integer here would throw ClassCastException.
            offsetValue = (Double) offsetModel.getValue();
         }
      }

      /**
       * Assigned only during the first updateProxy call, and read by actionPerformed and later
       * refreshes.
       */
      private JRadioButton cutLayerRadio;
      private JRadioButton perfLayerRadio;
   }

   /**
    * The Min and Max fields are read only when the spinner models are built. Changing them after a
    * panel's first updateProxy call leaves that panel's bounds as they were.
    */
   private int halfForceMin, halfForceMax;
   /**
    * The public Value fields are read by every updateProxy call and written by stateChanged, so a
    * value set here appears in a panel at its next refresh.
    */
   public int halfForceValue;
   private int halfLengthMin, halfLengthMax;
   public int halfLengthValue;
   private int deepLengthMin, deepLengthMax;
   public int deepLengthValue;
   private int forceMin, forceMax;
   public int forceValue;
   private int speedMin, speedMax;
   public int speedValue;
   private double offsetMin, offsetMax;
   public double offsetValue;
   /**
    * perfLayer decides which radio is selected and whether the perf check and perf spinners can be
    * used. The two deviceSettings flags each disable their own column's spinners when true.
    */
   public boolean perfLayer;
   public boolean deviceSettingsCut;
   public boolean deviceSettingsPerf;
}
