package com.telmevex.car.play.effect.config;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import android.content.Context;

import com.telmevex.woo3d.resource.FileInfo;
import com.telmevex.woo3d.resource.Res;
import com.telmevex.woo3d.resource.XmlReader;

/**
 * 一个特效的参数: one effect element of config/effect.xml, its attributes named after the getters
 * (absent ones 0). Times in seconds, angles in degrees, alpha 0..255, flags 1 or 0.
 */
public class EffectConfig {

	private final Map<String, String> values = new HashMap<String, String>();

	/** The effect element with this name. */
	public static EffectConfig load(Context context, String name) {
		FileInfo file = Res.getFileInfo("config/effect.xml");
		XmlReader xml = new XmlReader(Res.openStream(context, file.source, file.path));
		NodeList nodes = xml.getElements("effect");
		for (int i = 0; i < nodes.getLength(); i++) {
			NamedNodeMap nm = nodes.item(i).getAttributes();
			if (name.equals(xml.getAttribute(nm, "name", true))) {
				EffectConfig config = new EffectConfig();
				for (int j = 0; j < nm.getLength(); j++) {
					config.values.put(nm.item(j).getNodeName(), nm.item(j).getNodeValue());
				}
				return config;
			}
		}
		throw new RuntimeException("no effect: " + name);
	}

	private float f(String name) {
		String v = values.get(name);
		return v == null ? 0 : Float.parseFloat(v);
	}

	public String getType() { return values.get("type"); }
	public String getModelPath() { return values.get("modelPath"); }
	public String getTexturePath() { return values.get("texturePath"); }
	public float getPeriod() { return f("period"); }
	public float getDelay() { return f("delay"); }
	public float getJitter() { return f("jitter"); }
	public float getStartScale() { return f("startScale"); }
	public float getEndScale() { return f("endScale"); }
	public boolean isResetOnLoop() { return f("resetOnLoop") != 0; }
	public float getSpinX() { return f("spinX"); }
	public float getSpinY() { return f("spinY"); }
	public float getSpinZ() { return f("spinZ"); }
	public float getMinAlpha() { return f("minAlpha"); }
	public float getMaxAlpha() { return f("maxAlpha"); }
	public float getMinX() { return f("minX"); }
	public float getMaxX() { return f("maxX"); }
	public float getMinY() { return f("minY"); }
	public float getMaxY() { return f("maxY"); }
	public float getMinZ() { return f("minZ"); }
	public float getMaxZ() { return f("maxZ"); }
	public boolean hasRandomScale() { return f("randomScale") != 0; }
	public float getMinScale() { return f("minScale"); }
	public float getMaxScale() { return f("maxScale"); }
	public float getStartX() { return f("startX"); }
	public float getStartY() { return f("startY"); }
	public float getStartZ() { return f("startZ"); }
	public float getEndX() { return f("endX"); }
	public float getEndY() { return f("endY"); }
	public float getEndZ() { return f("endZ"); }
	public float getMinRadius() { return f("minRadius"); }
	public float getMaxRadius() { return f("maxRadius"); }
	public float getMinHeight() { return f("minHeight"); }
	public float getMaxHeight() { return f("maxHeight"); }
	public float getMinAngle() { return f("minAngle"); }
	public float getMaxAngle() { return f("maxAngle"); }
}
