/*
 * Opens the real MainFrame and checks its look and feel, title, width and the starting texts of
 * its named fields. It then moves sliders, types into the alpha field and presses the sample
 * button, and checks the fields and the result label that follow. All Swing work runs on the event
 * thread through invokeAndWait, and the frame is disposed at the end.
 */
package ci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

public class MainFrameTest
{
	private MainFrame m_frame;

	/**
	 * Searches depth-first in component order, testing each child before descending into it. It
	 * returns the first match, or null if none is found.
	 */
	private static Component find(Container c, Predicate<Component> wanted)
	{
		for (Component child : c.getComponents())
		{
			if (wanted.test(child)) return child;
			if (child instanceof Container)
			{
				Component found = find((Container)child, wanted);
				if (found != null) return found;
			}
		}
		return null;
	}

	private Component find(String name)
	{
		// Matches components by the name given with setName, not by their field names.
		return find(m_frame, c -> name.equals(c.getName()));
	}

	private String text(String name)
	{
		return ((JTextField)find(name)).getText();
	}

	private void enterAlpha(String typed)
	{
		JTextField txt = (JTextField)find("txtAlpha");
		txt.setText(typed);
		// The Enter key press is dispatched straight to the field, so its key handler runs at once
		// on this thread before the next assertion.
		txt.dispatchEvent(new KeyEvent(txt, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
	}

	@Test
	public void windowControlsDriveTheView() throws Exception
	{
		// Waiting for main to finish ensures the frame exists before getFrames is read. Only a
		// visible MainFrame is taken, because getFrames can also return disposed frames.
		SwingUtilities.invokeAndWait(() -> MainFrame.main(new String[0]));
		for (Frame f : Frame.getFrames())
		{
			if (f instanceof MainFrame && f.isVisible()) m_frame = (MainFrame)f;
		}
		SwingUtilities.invokeAndWait(() -> check());
		SwingUtilities.invokeAndWait(() -> m_frame.dispose());
	}

	private void check()
	{
		assertTrue(UIManager.getLookAndFeel() instanceof PlasticXPLookAndFeel);
		assertEquals("Confidence Interval Examples", m_frame.getTitle());
		assertEquals(900, m_frame.getWidth());
		// The placeholder label is gone and a DensityView is in the window instead.
		assertNull(find("lblPlaceholder"));
		assertNotNull(find(m_frame, c -> c instanceof DensityView));
		// An icon width above zero shows that the equation image was found and loaded.
		assertTrue(((JLabel)find("lblEquation")).getIcon().getIconWidth() > 0);
		assertEquals("95.0000", text("txtAlpha"));
		assertEquals("10", text("txtSampleSize"));
		assertEquals("500", text("txtSampleCount"));
		assertEquals("5.0", text("txtTheta"));

		((JSlider)find("sldTheta")).setValue(30);
		assertEquals("3.0", text("txtTheta"));

		enterAlpha("90");
		assertEquals(90, ((JSlider)find("sldAlpha")).getValue());
		assertEquals("90.0000", text("txtAlpha"));
		// Text that does not parse leaves the field showing 100.0000.
		enterAlpha("ninety");
		assertEquals("100.0000", text("txtAlpha"));
		// Alpha is set back to 90 so the sample below runs at that level.
		enterAlpha("90");

		((JSlider)find("sldSampleCount")).setValue(1000);
		((JButton)find("btnSample")).doClick();
		// The decimal mark may be a dot or a comma, since the number format can depend on the
		// locale.
		Matcher m = Pattern.compile("(\\d+) CIs contain theta \\((\\d+)[.,](\\d\\d)%\\)")
				.matcher(((JLabel)find("lblRatio")).getText());
		assertTrue(m.matches());
		// About 90% of 1000 intervals, within five standard errors.
		assertEquals(900, Integer.parseInt(m.group(1)), 50);
		// With 1000 intervals the percent is the count over ten; 903 gives 90.30%, whose whole
		// part 90 equals 903/10.
		assertEquals(Integer.parseInt(m.group(1))/10, Integer.parseInt(m.group(2)));
	}
}
