/*
 * Holds a level's model and texture file names in public mutable fields.
 */
package com.telmevex.car.play;

/**
 * 关卡：模型文件名与纹理文件名
 */
public class Stage {
	public String name;
	public String textureName;

	public Stage(String name, String textureName) {
		this.name = name;
		this.textureName = textureName;
	}
}
