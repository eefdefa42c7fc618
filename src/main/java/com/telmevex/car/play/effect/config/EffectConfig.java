/*
 * Reads one named effect element from config/effect.xml and keeps all its attributes as strings;
 * the typed getters parse them on demand.
 */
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
		// The file is opened and parsed anew on every load call; nothing is cached here.
		FileInfo file = Res.getFileInfo("config/effect.xml");
		XmlReader xml = new XmlReader(Res.openStream(context, file.source, file.path));
		NodeList nodes = xml.getElements("effect");
		for (int i = 0; i < nodes.getLength(); i++) {
			NamedNodeMap nm = nodes.item(i).getAttributes();
			// The first effect element whose name matches wins; later duplicates are never
			// reached.
			if (name.equals(xml.getAttribute(nm, "name", true))) {
				EffectConfig config = new EffectConfig();
				for (int j = 0; j < nm.getLength(); j++) {
					// Every attribute is copied, including name, so unknown attributes are kept
					// but only read if a getter asks for them.
					config.values.put(nm.item(j).getNodeName(), nm.item(j).getNodeValue());
				}
				return config;
			}
		}
		// No matching element is an error rather than an empty config.
		throw new RuntimeException("no effect: " + name);
	}

	private float floatValue(String name) {
		String v = values.get(name);
		// An absent attribute reads as 0; a non-numeric one makes Float.parseFloat throw
		// NumberFormatException.
		return v == null ? 0 : Float.parseFloat(v);
	}

	/**
	 * String getters return null for an absent attribute.
	 */
	public String getType() { return values.get("type"); }
	public String getModelPath() { return values.get("modelPath"); }
	public String getTexturePath() { return values.get("texturePath"); }
	public float getPeriod() { return floatValue("period"); }
	public float getDelay() { return floatValue("delay"); }
	public float getJitter() { return floatValue("jitter"); }
	public float getStartScale() { return floatValue("startScale"); }
	public float getEndScale() { return floatValue("endScale"); }
	/**
	 * Flags are true for any non-zero number: "1" or "2" is true, while "0" or an absent attribute
	 * is false.
	 */
	public boolean isResetOnLoop() { return floatValue("resetOnLoop") != 0; }
	public float getSpinX() { return floatValue("spinX"); }
	public float getSpinY() { return floatValue("spinY"); }
	public float getSpinZ() { return floatValue("spinZ"); }
	public float getMinAlpha() { return floatValue("minAlpha"); }
	public float getMaxAlpha() { return floatValue("maxAlpha"); }
	public float getMinX() { return floatValue("minX"); }
	public float getMaxX() { return floatValue("maxX"); }
	public float getMinY() { return floatValue("minY"); }
	public float getMaxY() { return floatValue("maxY"); }
	public float getMinZ() { return floatValue("minZ"); }
	public float getMaxZ() { return floatValue("maxZ"); }
	public boolean hasRandomScale() { return floatValue("randomScale") != 0; }
	public float getMinScale() { return floatValue("minScale"); }
	public float getMaxScale() { return floatValue("maxScale"); }
	public float getStartX() { return floatValue("startX"); }
	public float getStartY() { return floatValue("startY"); }
	public float getStartZ() { return floatValue("startZ"); }
	public float getEndX() { return floatValue("endX"); }
	public float getEndY() { return floatValue("endY"); }
	public float getEndZ() { return floatValue("endZ"); }
	public float getMinRadius() { return floatValue("minRadius"); }
	public float getMaxRadius() { return floatValue("maxRadius"); }
	public float getMinHeight() { return floatValue("minHeight"); }
	public float getMaxHeight() { return floatValue("maxHeight"); }
	public float getMinAngle() { return floatValue("minAngle"); }
	public float getMaxAngle() { return floatValue("maxAngle"); }
}
