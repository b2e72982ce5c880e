/*
 * Prints points of n*w^(n-1)/3^n for n = 15 as "(x*xs,y*ys).." path fragments. It then prints the
 * standard normal quantile at 1 - alpha/2 for alpha 0.05.
 */
package ci;

import java.util.Locale;

import org.apache.commons.math.distribution.DistributionFactory;
import org.apache.commons.math.distribution.NormalDistribution;

public class Dummy
{
	public static void main(String[] args) throws Exception
	{
		for (double x=0; x<=3.1; x+=0.1)
		{
			double y = f(x, 15);
			System.out.println( "(" + String.format(Locale.US, "%.4f", x) + "*xs," +
					String.format(Locale.US, "%.4f", y) + "*ys).." );
		}

		NormalDistribution dist = DistributionFactory.newInstance().createNormalDistribution(0,1);

		double alpha=0.05;
		
		System.out.println(dist.inverseCumulativeProbability(1-alpha/2));
	}

	public static double f(double w, int n)
	{
		double th=3;
		
		return n*Math.pow(w, n-1)/Math.pow(th, n);
	}
}
