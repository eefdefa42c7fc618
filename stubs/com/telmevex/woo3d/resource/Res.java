// Stand-in for the woo3d engine's resource registry Res (the maker's engine layer), not the real library.
package com.telmevex.woo3d.resource;

import android.content.Context;

import com.telmevex.woo3d.loader.LoadContext;
import com.threed.jpct.Object3D;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class Res {

	public static final Loader loader = new Loader();
	/** Loaded objects by name. */
	public static final Map<String, Object> objects = new HashMap<>();

	public static FileInfo getFileInfo(String path) {
		return new FileInfo("assets", path);
	}

	/** Opens an asset (the only source the stand-in knows). */
	public static InputStream openStream(Context context, String source, String path) {
		try {
			return context.getAssets().open(path);
		} catch (IOException e) {
			throw new UncheckedIOException(path, e);
		}
	}

	public static class Loader {

		private final Set<String> textures = new HashSet<>();

		/**
		 * Reads an asset of the form
		 * {@code <objects><object name="road" width="400" height="2" length="2500"/><texture name="t"/></objects>}:
		 * each object becomes a box of that x, y, z size in Res.objects, centred at its optional x; a
		 * name given again in the same file adds a box to that object. Texture names are only noted.
		 */
		public void loadXml(LoadContext lc, String path) {
			XmlReader xml = new XmlReader(openStream(lc.getContext().getAndroidContext(), "assets", path));
			NodeList list = xml.getElements("object");
			Map<String, Object3D> read = new HashMap<>();
			for (int i = 0; i < list.getLength(); i++) {
				NamedNodeMap a = list.item(i).getAttributes();
				Object3D box = new Object3D(
						Float.parseFloat(xml.getAttribute(a, "width", true)),
						Float.parseFloat(xml.getAttribute(a, "height", true)),
						Float.parseFloat(xml.getAttribute(a, "length", true)));
				String x = xml.getAttribute(a, "x", false);
				if (x != null) {
					box.translate(Float.parseFloat(x), 0, 0);
					box.translateMesh();
				}
				read.merge(xml.getAttribute(a, "name", true), box, (old, more) -> Object3D.mergeObjects(old, more));
			}
			objects.putAll(read);
			list = xml.getElements("texture");
			for (int i = 0; i < list.getLength(); i++) {
				textures.add(xml.getAttribute(list.item(i).getAttributes(), "name", true));
			}
		}

		/** The registered object of that name (the same instance each time). */
		public Object load(String name) {
			return objects.get(name);
		}
	}
}
