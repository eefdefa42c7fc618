/*
 * Calls GameConfigLoader's private static parsers by reflection on small XML wrapped in a config
 * root. It checks that a missing element, a non-numeric speed or an index past the car count
 * throws, and that a repeated index keeps the later car.
 */
package com.telmevex.car.play.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.telmevex.woo3d.resource.XmlReader;

@RunWith(RobolectricTestRunner.class)
public class GameConfigLoaderTest {

	/**
	 * The placeholders are the model suffix, speed and index; the other attributes are fixed at 1.
	 */
	private static final String CAR = "<car model='car_%s' texture='t' acc='1' speed='%s' rotation='1'"
			+ " enAcc='1' enSpeed='1' enRotation='1' index='%s'/>";

	/** Runs one of the loader's parsers on this XML and gives what it throws. */
	private static Object parse(String parser, String xml) throws Exception {
		Method m = GameConfigLoader.class.getDeclaredMethod(parser, XmlReader.class);
		m.setAccessible(true);
		try {
			return m.invoke(null, new XmlReader(new ByteArrayInputStream(
					("<config>" + xml + "</config>").getBytes(StandardCharsets.UTF_8))));
		} catch (InvocationTargetException e) {
			// The parser's own exception arrives wrapped, and its class is returned in place of a
			// result.
			return e.getCause().getClass();
		}
	}

	@Test
	public void badConfigsFailOrLeaveACarOut() throws Exception {
		assertSame("no control element", NullPointerException.class, parse("parseControl", ""));
		assertSame("no camera element", NullPointerException.class, parse("buildCameraConfig", ""));
		assertSame(NumberFormatException.class,
				parse("parseCars", String.format(CAR, 1, "fast", 0)));
		// an index repeated: the later car wins and the other index stays empty
		RoadData[] cars = (RoadData[]) parse("parseCars",
				String.format(CAR, 1, 100, 0) + String.format(CAR, 2, 200, 0));
		assertEquals("car_2", cars[0].getModel());
		assertNull(cars[1]);
		// The array has one slot per car element, so index 1 with a single car is out of range.
		assertSame(ArrayIndexOutOfBoundsException.class,
				parse("parseCars", String.format(CAR, 1, 100, 1)));
	}
}
