/*
 * Carries one level of winds aloft. The no-argument constructor leaves alt at 0 and the other
 * values at the unknown mark, while the four-argument one sets all of them. alt has no setter, so
 * it is fixed once the object is built.
 */
package us.alvolin.efb.windsaloft;

/**
 * Wind and temperature at one altitude (feet): direction in degrees true, speed in knots,
 * temperature in degrees C. 9999 marks a value that is not known, so a new WindsAloft() means
 * "no winds".
 */
public class WindsAloft {
    int alt;
    /**
     * A value left at 9999 is stored and returned as an ordinary number, so it goes into any
     * arithmetic unchanged.
     */
    double direction = 9999;
    double speed = 9999;
    double temp = 9999;

    public WindsAloft() {
    }

    public WindsAloft(int alt, double direction, double speed, double temp) {
        this.alt = alt;
        this.direction = direction;
        this.speed = speed;
        this.temp = temp;
    }

    public int getAlt() {
        return alt;
    }

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }
}
