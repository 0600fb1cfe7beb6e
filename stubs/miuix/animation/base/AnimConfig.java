// Stand-in for the phone maker's miuix.animation.base.AnimConfig, the per-call animation settings.
// The code passes only default configs, so it carries no settings; styles use their own timing.
package miuix.animation.base;

public class AnimConfig {
}
