// Stand-in for the woo3d engine's FileInfo (the maker's engine layer), not the real library.
package com.telmevex.woo3d.resource;

public class FileInfo {

	public String source;
	public String path;

	public FileInfo(String source, String path) {
		this.source = source;
		this.path = path;
	}
}
