/*
 * An exponential density with mean theta that draws itself through an IScale and runs a coverage
 * simulation. sampleAndCalcCI draws count samples of size n and builds a chi-squared interval for
 * theta from each sample mean. It stores the borders and counts how many intervals contain theta.
 * draw shades every stored interval before drawing the curve and a labelled tick at theta.
 * setParameter clears the intervals, because they belong to the old theta.
 */
package ci;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Random;

import org.apache.commons.math.MathException;
import org.apache.commons.math.distribution.ChiSquaredDistribution;
import org.apache.commons.math.distribution.DistributionFactory;
import org.apache.commons.math.distribution.ExponentialDistribution;

public class ExponentialDensity implements IDensity
{
	private ExponentialDistribution m_dist=null;
	private Random     m_rnd;
	protected double m_theta = 1.0;
	protected Color  m_color = Color.BLUE;
	/**
	 * One {lower, upper} pair per simulated sample; null until the first simulation.
	 */
	protected double m_ci_borders[][];	
	
	public ExponentialDensity(double theta)
	{
		m_rnd = new Random(System.currentTimeMillis());
		setParameter(theta);
	}

	public double f(double x)
	{
		return 1/m_theta*Math.exp(-x/m_theta);
	}

	public double getParameter() { return m_theta; }
	public void setParameter(double theta)
	{
		m_dist = DistributionFactory.newInstance().createExponentialDistribution(theta);
		m_theta = theta;
		m_ci_borders=null;
	}

	public double getXmax() { return getParameter()*7; }
	public double getXmin() { return 0; }
	
	public double getYmax() { return 1/m_theta; }
	public double getYmin() { return 0; }

	public void draw(Graphics g, IScale s)
	{
		Graphics2D g2=(Graphics2D)g.create();
		try
		{
			if (m_ci_borders!=null)
			{
				// At 5% opacity, places where many intervals overlap show darker.
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.05f));
				
				for (int i=0; i<m_ci_borders.length; i++)
				{
					double top=0.00;
					
					if (m_ci_borders[i][0] < m_theta && m_theta < m_ci_borders[i][1])
					{
						g2.setPaint(new Color(0,0.8f,0));
						top=0.00;
					}
					else
					{
						g2.setPaint(Color.RED);
						// A covering interval fills user y 0 to 10 just under the axis. A missing
						// interval starts at -0.010 * -1000 = 10 and fills 10 to 20, one band
						// lower.
						top=-0.010;
					}
					
					Rectangle2D.Double interval = new Rectangle2D.Double(m_ci_borders[i][0]*s.getXScale(), top*s.getYScale(), (m_ci_borders[i][1]-m_ci_borders[i][0])*s.getXScale(), 0.01*s.getYScaleAbs());
					g2.fill(interval);
				}
			}
			
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));

			GeneralPath graph = new GeneralPath();
			double xstep = 0.1;
			double x=getXmin(); 
			double y=Double.NaN;
			boolean first=true;
			
			// The curve is sampled every 0.1 data units below getXmax, which gives about 350
			// points for theta 5.
			while (x<getXmax())
			{
				try
				{
					y=f(x);
					
					if (first) 
					{
						graph.moveTo((float)(x*s.getXScale()), (float)(y*s.getYScale()));
						first=false;
					}
					else
					{
						graph.lineTo((float)(x*s.getXScale()), (float)(y*s.getYScale()));
					}
				}
				catch(Exception e)
				{}
				x+=xstep;
			}

			g2.setColor(m_color);
			g2.draw(graph);

			drawXTick(g2, m_theta, s);
			g2.drawString(String.valueOf(m_theta), (float)(m_theta*s.getXScale())-8, (float)(-0.018*s.getYScale()));
			
		}
		finally
		{
			g2.dispose();
		}
	}
	
	private void drawXTick(Graphics2D g2, double x, IScale s)
	{
		g2.setColor(Color.BLACK);
		g2.draw(new Line2D.Double(x*s.getXScale(), -0.005*s.getYScale(), x*s.getXScale(), 0.005*s.getYScale()));
	}
	
	public int sampleAndCalcCI(int size, int count, double alpha)
	{
		int good_ci=0;
		
		double[] sample = null;
		
		m_ci_borders=new double[count][];
		
		for (int i=0; i<count; i++)
		{
			sample=new double[size];
			for (int j=0; j<size; j++)
			{
				try
				{
					// Passing a uniform draw through the inverse CDF yields an exponential draw.
					sample[j]=m_dist.inverseCumulativeProbability(m_rnd.nextDouble());
				}
				catch (MathException e)
				{
					e.printStackTrace();
				}
			}
			// interval for the exponential mean via 2*n*mean/theta ~ chi^2(2n)
			ChiSquaredDistribution chi2dist = DistributionFactory.newInstance().createChiSquareDistribution(2*size);
			double mean = 0;
			for (int j=0; j<size; j++)
			{
				mean+=sample[j];
			}
			mean/=size;
			m_ci_borders[i]=new double[2];
			try
			{
				// The upper quantile gives the lower border. For n = 10, mean 5 and alpha 0.05,
				// the borders are 100/34.17 ≈ 2.93 and 100/9.59 ≈ 10.43.
				m_ci_borders[i][0]=mean*2*size/chi2dist.inverseCumulativeProbability(1-alpha/2);
				m_ci_borders[i][1]=mean*2*size/chi2dist.inverseCumulativeProbability(alpha/2);
				
				// This uses the same strict test as draw, so the count matches the green bars.
				if (m_ci_borders[i][0] < m_theta && m_theta < m_ci_borders[i][1]) good_ci++;
			}				
			catch (MathException mex)
			{
				mex.printStackTrace();
			}
		}
		
		return good_ci;
	}
}
