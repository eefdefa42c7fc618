/*
 * Camera settings looked up by name through the inherited map.
 */
package com.telmevex.car.play.data;

import java.util.HashMap;

/**
 * 按名字存放的摄像机参数.
 */
public class CameraConfig extends HashMap<String, CameraSettings> {

	private static final long serialVersionUID = 1L;
}
