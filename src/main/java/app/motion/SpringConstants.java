/*
 * Holds spring coefficients derived from friction and tension, and applies one velocity step with
 * them.
 */
package app.motion;

public class SpringConstants {
    public final double stiffness;
    public final double damping;

    public SpringConstants(float friction, float tension) {
        stiffness = Math.pow(2.0 * Math.PI / tension, 2.0);
        damping = friction * (4.0 * Math.PI) / tension;
    }

    public double integrateVelocity(double velocity, float deltaTime, double displacement, double elapsedTime) {
        double spring = (displacement - elapsedTime) * stiffness * deltaTime;
        // Velocity shrinks by damping*deltaTime, and the pull adds (displacement -
        // elapsedTime)*stiffness*deltaTime.
        return (1.0 - damping * deltaTime) * velocity + (float) spring;
    }
}
