/*
 * Checks what DensityView paints and how it answers the mouse. The first test paints the view into
 * a 900 by 600 image and counts pixels where one color channel clearly dominates. There should be
 * blue pixels and no green ones at first, green and red ones after sampling, and neither after
 * theta changes. The second test checks that a wheel zoom keeps the user point under the cursor
 * fixed and that a right-button drag carries that point along with the cursor.
 */
package ci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DensityViewTest
{
	/**
	 * JUnit 4 builds a fresh test instance per test method, so the state one test leaves in the
	 * view never reaches the other.
	 */
	private final DensityView m_view = new DensityView();

	/**
	 * Paints the view once and counts, for each color channel (0 red, 1 green, 2 blue), the pixels
	 * where that channel exceeds both others by 40.
	 */
	private int[] countPixels()
	{
		// The view is never laid out in a window, so its size must be set here for it to paint the
		// same area the image covers.
		m_view.setSize(900, 600);
		BufferedImage img = new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB);
		m_view.paint(img.getGraphics());
		int[] n = new int[3];
		for (int x=0; x<img.getWidth(); x++)
		{
			for (int y=0; y<img.getHeight(); y++)
			{
				int rgb = img.getRGB(x, y);
				// A TYPE_INT_RGB pixel holds red in bits 16 to 23, green in bits 8 to 15 and blue
				// in bits 0 to 7.
				int[] c = { (rgb>>16)&0xff, (rgb>>8)&0xff, rgb&0xff };
				for (int ch=0; ch<3; ch++)
				{
					// A pixel of (200,100,90) counts as red, since 160 exceeds both 100 and 90. A
					// pixel of (120,100,90) counts nowhere, since 80 is not above 100, so white
					// and grey pixels are ignored.
					if (c[ch]-40 > c[(ch+1)%3] && c[ch]-40 > c[(ch+2)%3]) n[ch]++;
				}
			}
		}
		return n;
	}

	@Test
	public void drawsCurveThenIntervalsWhichNewThetaClears()
	{
		int[] n = countPixels();
		assertTrue(n[2] > 100);
		assertEquals(0, n[1]);

		m_view.sample(10, 500, 0.05);
		n = countPixels();
		assertTrue(n[1] > 100);
		assertTrue(n[0] > 0);

		m_view.setTheta(3);
		n = countPixels();
		assertEquals(0, n[1] + n[0]);
	}

	@Test
	public void wheelZoomsAboutCursorAndRightDragPans()
	{
		Point pt = new Point(300, 200);
		Point2D.Double user = m_view.getUserCoordsFromScreenCoords(pt);
		Point2D.Double corner = m_view.getUserCoordsFromScreenCoords(new Point(0, 0));
		// A wheel rotation of -1 is one notch up.
		m_view.dispatchEvent(new MouseWheelEvent(m_view, MouseEvent.MOUSE_WHEEL, 0, 0, pt.x, pt.y, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
		assertEquals(0, user.distance(m_view.getUserCoordsFromScreenCoords(pt)), 1e-9);
		// A notch up zooms in, so the corner comes 7% nearer the cursor's user point.
		assertEquals(user.distance(corner)/1.07, user.distance(m_view.getUserCoordsFromScreenCoords(new Point(0, 0))), 1e-9);

		// The right button is pressed at the cursor point and then dragged 50 pixels right and 60
		// down.
		m_view.dispatchEvent(new MouseEvent(m_view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, pt.x, pt.y, 1, false, MouseEvent.BUTTON3));
		m_view.dispatchEvent(new MouseEvent(m_view, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON3_DOWN_MASK, 350, 260, 0, false));
		// After the pan, the user point that sat under (300,200) now sits under the drag's end
		// point.
		assertEquals(0, user.distance(m_view.getUserCoordsFromScreenCoords(new Point(350, 260))), 1e-9);

		m_view.dispatchEvent(new MouseEvent(m_view, MouseEvent.MOUSE_ENTERED, 0, 0, pt.x, pt.y, 0, false));
		assertEquals(Cursor.HAND_CURSOR, m_view.getCursor().getType());
	}
}
