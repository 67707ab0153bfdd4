/*
 * Sends each slider adjustment event to the applet handler for that slider, matched by source
 * identity.
 */
package gases3;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class Desplazamiento implements AdjustmentListener {
    GasesApplet3 applet;

    public Desplazamiento(GasesApplet3 applet) {
        this.applet=applet;
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
      Object sb=e.getSource();
        // Any other source, not only sbAngular, reaches the angular handler.
        if(sb == applet.sbTemperatura)
        applet.sbTemperatura_adjustmentValueChanged(e);
        else if(sb == applet.sbMasa)
          applet.sbMasa_adjustmentValueChanged(e);
               else // sb == applet.sbAngular
                applet.sbAngular_adjustmentValueChanged(e);

    }
}
