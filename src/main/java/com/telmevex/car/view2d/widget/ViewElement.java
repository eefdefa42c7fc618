package com.telmevex.car.view2d.widget;

/**
 * 赛道上的界面元素
 */
public class ViewElement {
}
