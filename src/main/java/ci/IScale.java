/*
 * Data-to-user factors for drawing; the Y factor may be negative.
 */
package ci;

public interface IScale
{
	public double getXScale();
	public double getYScale();
	public double getYScaleAbs();
}
