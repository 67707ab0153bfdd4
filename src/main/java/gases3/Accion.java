/*
 * Routes each button action event to the applet's handler for Empieza, Pausa or Paso by comparing
 * the event source with those buttons; any other source is ignored.
 */
package gases3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Accion implements ActionListener {
    GasesApplet3 applet;

    public Accion(GasesApplet3 applet) {
        this.applet=applet;
    }

    public void actionPerformed(ActionEvent e) {
        Object btn=e.getSource();
        if(btn == applet.btnEmpieza)
            applet.btnEmpieza_actionPerformed(e);
        else if(btn == applet.btnPausa)
            applet.btnPausa_actionPerformed(e);
        else if(btn == applet.btnPaso)
            applet.btnPaso_actionPerformed(e);
    }
}
