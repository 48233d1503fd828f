package General.multimedia;

/**
 * One orientation reading in degrees.
 */
class OrientationVector {
	private double azimuth, pitch, roll;

	double getAzimuth() {
		return azimuth;
	}

	void setAzimuth(double azimuth) {
		this.azimuth = azimuth;
	}

	double getPitch() {
		return pitch;
	}

	void setPitch(double pitch) {
		this.pitch = pitch;
	}

	double getRoll() {
		return roll;
	}

	void setRoll(double roll) {
		this.roll = roll;
	}
}
