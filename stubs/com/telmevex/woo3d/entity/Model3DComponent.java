// Stand-in for the woo3d engine's Model3DComponent (the maker's engine layer), not the real library.
package com.telmevex.woo3d.entity;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/** An entity's model; rotation.y is its heading in radians. */
public class Model3DComponent extends Component {

	private static final SimpleVector Y_AXIS = new SimpleVector(0, 1, 0);

	private final Object3D model;
	public SimpleVector rotation = new SimpleVector();

	public Model3DComponent(Object3D model) {
		super(ComponentType.MODEL3D);
		this.model = model;
	}

	public Object3D getModel() {
		return model;
	}

	public void resetRotation() {
		model.getRotationMatrix().setIdentity();
		rotation.set(0, 0, 0);
	}

	public void rotateY(float angle) {
		model.rotateAxis(Y_AXIS, angle);
		rotation.y += angle;
	}

	/** Back to no rotation at the origin. */
	@Override
	public void reset() {
		resetRotation();
		model.clearTranslation();
	}

	/** The model's translation, as a copy. */
	public SimpleVector getPosition() {
		return model.getTranslation();
	}

	public void setPosition(SimpleVector p) {
		model.clearTranslation();
		model.translate(p);
	}
}
