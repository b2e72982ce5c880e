/*
 * Contract for a one-parameter density: its values, its drawing bounds, self-drawing, and an
 * interval simulation that returns how many intervals cover the parameter.
 */
package ci;

import java.awt.Graphics;

public interface IDensity
{
	public double f(double x);

	public double getParameter();
	public void setParameter(double theta);

	public double getXmin();
	public double getXmax();
	
	public double getYmin();
	public double getYmax();

	public void draw(Graphics g, IScale s);

	public int sampleAndCalcCI(int size, int count, double alpha);
}
