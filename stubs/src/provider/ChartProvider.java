// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry), R8-relocated
// into package provider: what a chart's highlighter reads its chart through.
package provider;

public interface ChartProvider {
}
