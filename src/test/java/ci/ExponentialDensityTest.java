package ci;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExponentialDensityTest
{
	@Test
	public void confidenceIntervalsContainThetaAtTheLevel()
	{
		// With 4000 intervals the tolerance is 4 × 0.00345 ≈ 0.0138.
		int count = 4000;
		int good = new ExponentialDensity(5).sampleAndCalcCI(10, count, 0.05);

		// Four standard errors of a share of 0.95 over 4000 intervals.
		assertEquals(0.95, (double)good/count, 4*Math.sqrt(0.95*0.05/count));
	}
}
