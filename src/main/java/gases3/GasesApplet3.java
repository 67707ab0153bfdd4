/*
 * Builds an applet with a simulation canvas on top and a control strip below: sliders with
 * read-out fields for temperature, mass and angular speed, and Empieza, Pausa and Paso buttons.
 * Slider events reach the applet through Desplazamiento and button events through Accion, and the
 * handlers here react to them. Starting reads the control values into canvas.setNuevo and then
 * sends hilo message 2. Pausa sends 0, Paso sends 1, and resuming sends 2 again. bPausa and the
 * Pausa button label are kept in step so the same button toggles between pausing and resuming.
 */
package gases3;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;

public class GasesApplet3 extends Applet {
    Panel bevelPanel1 = new Panel();
    Panel bevelPanel2 = new Panel();
    Panel bevelPanel3 = new Panel();
    Label label1 = new Label();
    TextField textTemperatura = new TextField();
    Button btnEmpieza = new Button();
    Button btnPausa = new Button();
    Button btnPaso = new Button();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    Panel bevelPanel4 = new Panel();
    Panel bevelPanel5 = new Panel();
    Label label2 = new Label();
    Scrollbar sbMasa = new Scrollbar();
    TextField textMasa = new TextField();
    Scrollbar sbTemperatura = new Scrollbar();
    Panel bevelPanel6 = new Panel();
    Panel bevelPanel7 = new Panel();
    Label label3 = new Label();
    Scrollbar sbAngular = new Scrollbar();
    TextField textAngular = new TextField();
    FlowLayout flowLayout3 = new FlowLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();

    MiCanvas canvas;
    Hilo hilo;

    // bPausa indica el estado del programa
    // true el motor está andando
    // false el motor está parado
    boolean bPausa=true;
    
    public void init() {
        try  {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
            // If the WIDTH or HEIGHT parameter is missing or not an integer, parseInt throws here
            // and init only prints the trace, so none of the controls below get built.
            int ancho = Integer.parseInt(this.getParameter("WIDTH"));
            int alto = Integer.parseInt(this.getParameter("HEIGHT"));
            this.setSize(new Dimension(ancho,alto));
            // The canvas is created here because it is added to the layout further down; hilo is
            // only started at the end, once every control exists.
            canvas = new MiCanvas(this);
            hilo = new Hilo(this);

        bevelPanel1.setBackground(Color.lightGray);
        bevelPanel1.setLayout(borderLayout3);
        bevelPanel2.setLayout(flowLayout2);
        bevelPanel3.setLayout(flowLayout1);
        bevelPanel3.setBackground(Color.gray);
        label1.setText("Temperatura");
        textTemperatura.setText("25");
        textTemperatura.setColumns(3);
        // One Accion instance serves all three buttons.
        Accion accion=new Accion(this);
        btnEmpieza.addActionListener(accion);
        btnPaso.addActionListener(accion);
        btnPausa.addActionListener(accion);
        btnEmpieza.setLabel("Empieza");
        btnPausa.setLabel("  Pausa  ");
        btnPaso.setLabel("Paso");
        flowLayout1.setVgap(1);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        flowLayout2.setVgap(1);
        bevelPanel4.setLayout(borderLayout2);
        bevelPanel5.setLayout(flowLayout4);
        label2.setText("Masa");
        // A single Desplazamiento serves all three sliders and tells them apart by event source.
        Desplazamiento desplaza=new Desplazamiento(this);
        sbMasa.addAdjustmentListener(desplaza);
        sbTemperatura.addAdjustmentListener(desplaza);
        sbAngular.addAdjustmentListener(desplaza);
        sbMasa.setOrientation(Scrollbar.HORIZONTAL);
        sbMasa.setMinimum(1);
        sbMasa.setMaximum(15);
        textMasa.setText("1");
        textMasa.setColumns(3);
        sbTemperatura.setValue(25);
        sbTemperatura.setOrientation(Scrollbar.HORIZONTAL);
        sbTemperatura.setMinimum(5);
        sbTemperatura.setMaximum(50);
        bevelPanel6.setLayout(borderLayout1);
        bevelPanel7.setLayout(flowLayout3);
        label3.setText("velocidad angular");
        sbAngular.setValue(3);
        sbAngular.setOrientation(Scrollbar.HORIZONTAL);
        sbAngular.setMinimum(1);
        sbAngular.setMaximum(15);
        // Like the other read-outs, this text starts equal to its slider's value.
        textAngular.setText("3");
        textAngular.setColumns(3);
        flowLayout3.setAlignment(FlowLayout.RIGHT);
        flowLayout3.setVgap(1);
        flowLayout4.setAlignment(FlowLayout.RIGHT);
        flowLayout4.setVgap(1);
        this.setLayout(borderLayout4);
        this.add(bevelPanel1,  BorderLayout.SOUTH);
        this.add(canvas,  BorderLayout.CENTER);
        bevelPanel1.add(bevelPanel4, BorderLayout.WEST);
        bevelPanel4.add(bevelPanel2, BorderLayout.CENTER);
        bevelPanel2.add(label1, null);
        bevelPanel2.add(sbTemperatura, null);
        bevelPanel2.add(textTemperatura, null);
        bevelPanel4.add(bevelPanel5,  BorderLayout.SOUTH);
        bevelPanel5.add(label2, null);
        bevelPanel5.add(sbMasa, null);
        bevelPanel5.add(textMasa, null);
        bevelPanel1.add(bevelPanel6, BorderLayout.EAST);
        bevelPanel6.add(bevelPanel3, BorderLayout.SOUTH);
        bevelPanel3.add(btnEmpieza, null);
        bevelPanel3.add(btnPausa, null);
        bevelPanel3.add(btnPaso, null);
        bevelPanel6.add(bevelPanel7,  BorderLayout.CENTER);
        bevelPanel7.add(label3, null);
        bevelPanel7.add(sbAngular, null);
        bevelPanel7.add(textAngular, null);

        // Only temperature and mass are read-only; textAngular stays editable, and Empieza reads
        // its text rather than sbAngular.
        textTemperatura.setEditable(false);
        textMasa.setEditable(false);
        // Pausa and Paso stay disabled until Empieza, since MiCanvas only creates its gas in
        // setNuevo.
        btnPausa.setEnabled(false);
        btnPaso.setEnabled(false);
        hilo.start();
    }

    void btnEmpieza_actionPerformed(ActionEvent e) {
        btnPausa.setEnabled(true);
        btnPaso.setEnabled(true);
        btnPausa.setLabel("  Pausa  ");
        // Empieza always restarts in the running state, whatever state a pause had left.
        bPausa=true;
        int temperatura=sbTemperatura.getValue();
        int masa=sbMasa.getValue();
        // A non-numeric angular text makes valueOf throw, which ends this handler before setNuevo
        // and the message to hilo.
        double vAngular=Double.valueOf(textAngular.getText()).doubleValue();
        canvas.setNuevo(temperatura,masa,vAngular);
        hilo.putMsg(2);
    }

    void btnPausa_actionPerformed(ActionEvent e) {
        // While running, a click pauses with message 0 and repaints the canvas once; otherwise it
        // resumes with message 2.
        if(bPausa) {
            hilo.putMsg(0);
            btnPausa.setLabel("Continua");
            bPausa=false;
            canvas.repaint();
        }
        else {
            btnPausa.setLabel("  Pausa  ");
            hilo.putMsg(2);
            bPausa=true;
        }

    }

    /**
     * Paso sends 1 and marks the applet as paused, so the next Pausa click sends 2 to resume.
     */
    void btnPaso_actionPerformed(ActionEvent e) {
        hilo.putMsg(1);
        btnPausa.setLabel("Continua");
        bPausa=false;
    }

    /**
     * Mirrors the slider value into its read-only field; the simulation reads sbTemperatura itself
     * only when Empieza is pressed.
     */
    void sbTemperatura_adjustmentValueChanged(AdjustmentEvent e) {
        int valor=sbTemperatura.getValue();
        textTemperatura.setText(String.valueOf(valor));
    }

    void sbMasa_adjustmentValueChanged(AdjustmentEvent e) {
        int valor=sbMasa.getValue();
        textMasa.setText(String.valueOf(valor));
    }

    /**
     * Any value typed into textAngular is overwritten whenever sbAngular moves.
     */
    void sbAngular_adjustmentValueChanged(AdjustmentEvent e) {
        int valor=sbAngular.getValue();
        textAngular.setText(String.valueOf(valor));
    }

    public String getAppletInfo() {
        return "(C) Marta Solano Ibarra. Instituto Ejemplo";
    }
}
