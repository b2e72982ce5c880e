/*
 * Builds the main window from a form layout resource and puts a DensityView in place of a
 * placeholder. It ties four slider and text pairs to the view: confidence level, sample size,
 * sample count and theta. Theta changes reach the view at once. The other settings are read only
 * when the sample button runs a simulation, whose covered count and percentage go to a label.
 * Listeners are attached before the starting slider values are set, so any change those calls make
 * also fills the text fields and updates the view.
 */
package ci;

import ci.res.ResRoot;

import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MainFrame extends JFrame
{
	private FormPanel m_pnlMain = null;
	private DensityView m_view = null;
	/**
	 * Holds 100 minus the confidence level: level 95 gives 5, and the button divides by 100 to
	 * pass 0.05.
	 */
	private double m_alpha = 0.05;
	private JSlider m_sldAlpha = null;
	private JTextField m_txtAlpha = null;
	private JSlider m_sldSampleSize = null;
	private JTextField m_txtSampleSize = null;
	private JSlider m_sldSampleCount = null;
	private JTextField m_txtSampleCount = null;
	private JSlider m_sldTheta = null;
	private JTextField m_txtTheta = null;
	private JLabel m_lblRatio = null;
	private JLabel m_lblEquation = null;
	
	public MainFrame()
	{
		setSize(900,700);
		setTitle("Confidence Interval Examples");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		try
		{
			// Every later lookup needs this panel, so a load failure prints the error and exits
			// with status 1.
			m_pnlMain = new FormPanel(ResRoot.class.getResourceAsStream("dlg-main.xml"));
		}
		catch (Exception ex)
		{
			System.err.println(ex);
			System.exit(1);
		}
		
		getContentPane().add(m_pnlMain);
		
		m_view = new DensityView();
		FormAccessor accessor = m_pnlMain.getFormAccessor();
		// The view takes the layout slot of the form component named lblPlaceholder.
		accessor.replaceBean("lblPlaceholder", m_view);
		
		m_sldAlpha      = (JSlider)m_pnlMain.getFormAccessor("grdSettings").getComponentByName("sldAlpha");
		m_sldSampleSize = (JSlider)m_pnlMain.getFormAccessor("grdSettings").getComponentByName("sldSampleSize");
		m_sldSampleCount= (JSlider)m_pnlMain.getFormAccessor("grdSettings").getComponentByName("sldSampleCount");
		m_sldTheta      = (JSlider)m_pnlMain.getFormAccessor("grdSettings").getComponentByName("sldTheta");
		m_txtAlpha       = m_pnlMain.getTextField("txtAlpha");
		m_txtSampleSize  = m_pnlMain.getTextField("txtSampleSize");
		m_txtSampleCount = m_pnlMain.getTextField("txtSampleCount");
		m_txtTheta       = m_pnlMain.getTextField("txtTheta");

		m_sldAlpha.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// The slider holds the level in percent: 95 gives m_alpha 5 and the text
				// "95.0000".
				m_alpha=(100-m_sldAlpha.getValue());
				m_txtAlpha.setText(String.format(Locale.US, "%.4f", 100-m_alpha));
			}
		});

		m_txtAlpha.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent ev)
			{
				if (ev.getKeyCode()==KeyEvent.VK_ENTER)
				{
					double new_alpha=0;

					try
					{
						// A typed 90 gives new_alpha 10. Text that does not parse leaves new_alpha
						// at 0, which acts as a level of 100.
						new_alpha=100-Double.parseDouble(m_txtAlpha.getText());
					}
					catch(Exception e)
					{}
					// A level outside 0..100 would give a probability outside [0,1].
					new_alpha=Math.max(0, Math.min(100, new_alpha));
					
					// The slider takes whole numbers, so the slider value is cut to an int while
					// m_alpha keeps the typed value, held within 0..100. Calling setValue also runs
					// the slider listener, and the next line then writes over its text.
					m_sldAlpha.setValue((int)(100-new_alpha));
					m_txtAlpha.setText(String.format(Locale.US, "%.4f", 100-new_alpha));
					m_alpha=new_alpha;
				}
			}
		});

		m_sldSampleSize.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent ev)
			{
				m_txtSampleSize.setText(String.valueOf(m_sldSampleSize.getValue()));
			}
		});

		m_sldSampleCount.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent ev)
			{
				m_txtSampleCount.setText(String.valueOf(m_sldSampleCount.getValue()));
			}
		});

		m_sldTheta.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent ev)
			{
				// The slider counts in tenths, so 50 shows and sets theta 5.0.
				m_txtTheta.setText(String.valueOf(m_sldTheta.getValue()/10.0));
				m_view.setTheta(m_sldTheta.getValue()/10.0);
			}
		});
		
		m_sldAlpha.setValue(95);
		m_sldSampleSize.setValue(10);
		m_sldSampleCount.setValue(500);
		m_sldTheta.setValue(50);

		m_pnlMain.getButton("btnSample").addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				btnSample_actionPerformed(ev);
			}
		});

		m_lblRatio=m_pnlMain.getFormAccessor("grdSettings").getLabel("lblRatio");
		m_lblEquation=m_pnlMain.getFormAccessor("grdSettings").getLabel("lblEquation");
		m_lblEquation.setIcon(new ImageIcon(MainFrame.createImage(ResRoot.class, "eqn.gif")));
	}

	private void btnSample_actionPerformed(ActionEvent ev)
	{
		int good_ci=m_view.sample(m_sldSampleSize.getValue(), m_sldSampleCount.getValue(), m_alpha/100);
		
		// The percentage is taken of the sample count slider; 475 of 500 prints 95.00%.
		m_lblRatio.setText(String.format("%d CIs contain theta (%.2f%%)", good_ci, (double)good_ci*100/m_sldSampleCount.getValue()));
	}

	public static void main( String[] args )
	{
		try
		{
			// If the look and feel is unsupported, the default stays in effect.
			UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
		}
		catch(UnsupportedLookAndFeelException e)
		{}
		
		MainFrame f = new MainFrame();
		f.setVisible(true);
	}
	
	/**
	 * Looks up path relative to clazz; when the resource is not found it logs the path and returns
	 * null.
	 */
	public static Image createImage(Class clazz, String path) 
	{
		URL imgURL = clazz.getResource(path);

		if (imgURL != null)
		{
			return Toolkit.getDefaultToolkit().createImage(imgURL);
		}
		else
		{
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}
}
