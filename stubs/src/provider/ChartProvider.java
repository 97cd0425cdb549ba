// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), kept
// in package provider: what a chart's highlighter reads its chart through.
package provider;

/**
 * Declares nothing here; MPAndroidChart's provider interfaces declare getters such as getData.
 */
public interface ChartProvider {
}
