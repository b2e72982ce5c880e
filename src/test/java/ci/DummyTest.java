/*
 * Sends System.out to a buffer while Dummy.main runs, and restores it in a finally block so a
 * throw does not leave the stream redirected. It then checks the first and last curve lines
 * exactly and parses the final line as a number near 1.95996.
 */
package ci;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DummyTest
{
	@Test
	public void printsCurvePointsThenNormalQuantile() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			Dummy.main(new String[0]);
		}
		finally
		{
			System.setOut(old);
		}

		// The trim drops the trailing line break, and \R splits on any line ending, so both Unix
		// and Windows output give 32 lines.
		String[] lines = out.toString().trim().split("\\R");
		// 31 points, x = 0.0 .. 3.0, then the quantile.
		assertEquals(32, lines.length);
		assertEquals("(0.0000*xs,0.0000*ys)..", lines[0]);
		assertEquals("(3.0000*xs,5.0000*ys)..", lines[30]);
		assertEquals(1.95996, Double.parseDouble(lines[31]), 1e-5);
	}
}
