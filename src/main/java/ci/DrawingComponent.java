/*
 * Base Swing canvas that keeps one affine transform from user coordinates to screen pixels. It
 * changes the transform on right-button drag (pan) and wheel rotation (zoom), and installs it in
 * paintComponent so that subclasses which call super first draw in user units. Anonymous listeners
 * pass each mouse event to a protected view_ hook that subclasses may override. Dragging uses the
 * point stored by the press hook, so a press must come before a drag.
 */
package ci;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public abstract class DrawingComponent extends JComponent
{
	/**
	 * Starts at 1.2 zoom; the constructor then appends a translate of (150, 260), which places the
	 * user origin at pixel (180, 312).
	 */
	protected AffineTransform m_atZoomAndMove = AffineTransform.getScaleInstance(1.2,1.2);

	protected Point2D.Double m_ptInitial = null;
	protected Point2D.Double m_ptLast = null;
	/**
	 * Divisors that getDataCoordsFromScreenCoords applies to user units; a user x of 120 gives a
	 * data x of 2.
	 */
	private double m_dScaleX = 60;
	private double m_dScaleY = 80;

	public DrawingComponent()
	{
		addMouseWheelListener(new MouseWheelListener()
		{
			public void mouseWheelMoved(MouseWheelEvent ev)
			{
				view_mouseWheelMoved(ev);
			}
		});

		addMouseMotionListener(new MouseMotionListener()
		{
			public void mouseDragged(MouseEvent ev)
			{
				view_mouseDragged(ev);
			}

			public void mouseMoved(MouseEvent ev)
			{
				view_mouseMoved(ev);
			}
		});

		addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent ev)
			{
				view_mouseClicked(ev);
			}

			public void mouseEntered(MouseEvent ev)
			{
				view_mouseEntered(ev);
			}

			public void mouseExited(MouseEvent ev)
			{
				view_mouseExited(ev);
			}

			public void mousePressed(MouseEvent ev)
			{
				view_mousePressed(ev);
			}

			public void mouseReleased(MouseEvent ev)
			{
				view_mouseReleased(ev);
			}
		} );
		
		setOpaque(true);
		
		m_atZoomAndMove.translate(150, 260);
	}
	
	public Point2D.Double getUserCoordsFromScreenCoords(Point ptScreen)
	{
		// A null screen point gives the origin. A transform that cannot be inverted, such as one
		// with a zero scale, gives null, and getDataCoordsFromScreenCoords passes that null on.
		if (ptScreen==null) return new Point2D.Double(0,0);
		
		Point2D pt2D = null;

		try
		{
			pt2D = m_atZoomAndMove.inverseTransform(new Point2D.Double(ptScreen.getX(), ptScreen.getY()), null);
		}
		catch (NoninvertibleTransformException e)
		{
			e.printStackTrace();
			return null;
		}

		if (pt2D instanceof Point2D.Double) return (Point2D.Double)pt2D;

      return new Point2D.Double(pt2D.getX(), pt2D.getY());
	}

	public Point2D.Double getDataCoordsFromScreenCoords(Point ptScreen)
	{
		Point2D.Double ptUser = getUserCoordsFromScreenCoords(ptScreen);
		if (ptUser==null) return null;
		return new Point2D.Double(ptUser.getX()/m_dScaleX, ptUser.getY()/m_dScaleY);
	}
	
	public static Point2D.Double subtract(Point2D ptA, Point2D ptB)
	{
		return new Point2D.Double(ptA.getX()-ptB.getX(), ptA.getY()-ptB.getY());
	}

	public static Point2D.Double add(Point2D ptA, Point2D ptB)
	{
		return new Point2D.Double(ptA.getX()+ptB.getX(), ptA.getY()+ptB.getY());
	}

	public static double length(Point2D v)
	{
		return Math.sqrt((v.getX()*v.getX()+v.getY()*v.getY()));
	}
	
	protected void view_mouseReleased(MouseEvent ev)
	{
	}

	protected void view_mousePressed(MouseEvent ev)
	{
		m_ptInitial = getUserCoordsFromScreenCoords(ev.getPoint());
		m_ptLast = m_ptInitial;
	}

	protected void view_mouseExited(MouseEvent ev)
	{
		setCursor(Cursor.getDefaultCursor());
	}

	protected void view_mouseEntered(MouseEvent ev)
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	protected void view_mouseClicked(MouseEvent ev)
	{
	}

	protected void view_mouseMoved(MouseEvent ev)
	{
	}

	protected void view_mouseDragged(MouseEvent ev)
	{
		Point2D.Double ptCurrent = getUserCoordsFromScreenCoords(ev.getPoint());
		// Translating by current minus initial moves the grabbed user point back under the cursor.
		// For that reason m_ptInitial stays fixed for the whole drag.
		Point2D.Double ptDiffInitial = subtract(m_ptInitial, ptCurrent);

		if (SwingUtilities.isRightMouseButton(ev))
		{
			m_atZoomAndMove.translate(-ptDiffInitial.getX(), -ptDiffInitial.getY());
			repaint();
		}
	}

	protected void view_mouseWheelMoved(MouseWheelEvent ev)
	{
		// A negative rotation (wheel away from the user) zooms in by 7%; a positive or zero
		// rotation scales by 0.93.
		double dFactor = Math.signum(ev.getWheelRotation())<0 ? 1.07:0.93;
		// zoom around the point under the mouse cursor
		Point2D.Double ptCurrent = getUserCoordsFromScreenCoords(ev.getPoint());
		// Scaling is done between two opposite translations, so the factor is applied about the
		// cursor point rather than about the user origin.
		m_atZoomAndMove.translate(ptCurrent.getX(), ptCurrent.getY());
		m_atZoomAndMove.scale(dFactor, dFactor);
		m_atZoomAndMove.translate(-ptCurrent.getX(), -ptCurrent.getY());
		repaint();
	}

	protected void paintComponent(java.awt.Graphics g)
	{
		if (isOpaque())
		{
         g.setColor(UIManager.getColor("control"));
			g.fillRect(0,0,getWidth(),getHeight());
		}

		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The transform is appended to g itself, so copies that subclasses later make with create
		// also draw in user units.
		g2.transform(m_atZoomAndMove);
	}

	/**
	 * Draws 500-unit axes with arrowheads toward positive user x and y. With no flip applied,
	 * positive y is downward on screen.
	 */
	private void debugRulers(Graphics g)
	{
		if (g==null) return;

		Graphics2D g2=(Graphics2D)g.create();
		try
		{
			GeneralPath shpArrowRight= new GeneralPath();
			shpArrowRight.moveTo (500f,       0f);
			shpArrowRight.lineTo (500f,       5f);
			shpArrowRight.lineTo (515f,       0f);
			shpArrowRight.lineTo (500f,       -5f);
			shpArrowRight.lineTo (500f,       0f);
            
			GeneralPath shpArrowUp= new GeneralPath();
			shpArrowUp.moveTo (0f,       500f);
			shpArrowUp.lineTo (5f,       500f);
			shpArrowUp.lineTo (0f,       515f);
			shpArrowUp.lineTo (-5f,      500f);
			shpArrowUp.lineTo (0f,       500f);
            
			Line2D.Float lineXAxis= new Line2D.Float (0f, 0f, 500f, 0f);
			Line2D.Float lineYAxis= new Line2D.Float (0f, 0f, 0f, 500f);
            
			g2.setColor (new Color (0x00, 0x00, 0x00));
			g2.draw (lineXAxis);
			g2.draw (lineYAxis);
			g2.fill (shpArrowRight);
			g2.fill (shpArrowUp);
		}
		finally
		{
			g2.dispose();
		}
	}

	public void zoom100()
	{
		// Resets to identity, which drops the starting zoom and offset along with any pan or zoom.
		m_atZoomAndMove = AffineTransform.getScaleInstance(1,1);
		repaint();
	}
	
	public double getScaleX() { return m_dScaleX; }
	public double getScaleY() { return m_dScaleY; }
}
