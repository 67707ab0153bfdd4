/*
 * Drives the applet end to end. arranca gives it a stub that answers parameters from a map, places
 * it in a frame and calls init. The tests then press buttons and move scrollbars by dispatching
 * events directly. Timing helpers poll the canvas clock t to tell whether the movement thread is
 * running or stopped. After each test, cierra interrupts that thread and disposes the frame, and
 * the last test renders the canvas into an image and checks it by pixel colours.
 */
package gases3;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// Hace de anfitrión: responde a getParameter y pone el applet en un Frame
class GasesApplet3Test {
    Frame frame;
    GasesApplet3 applet;

    /**
     * The stub is set before init so that getParameter reads from the map; a key the map lacks
     * yields null, as a missing HEIGHT does in inicioSinAlturaNoConstruyeControles.
     */
    GasesApplet3 arranca(Map<String,String> parametros) {
        applet=new GasesApplet3();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String nombre) { return parametros.get(nombre); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int ancho, int alto) { }
        });
        frame=new Frame();
        frame.add(applet);
        frame.setSize(600,460);
        applet.init();
        frame.setVisible(true);
        return applet;
    }

    GasesApplet3 arranca() {
        return arranca(Map.of("WIDTH","600","HEIGHT","420"));
    }

    /**
     * Interrupting the thread ends it, because its run loop exits on InterruptedException; the
     * null check covers an init that started no thread.
     */
    @AfterEach
    void cierra() {
        if(applet.hilo != null)
            applet.hilo.interrupt();
        frame.dispose();
    }

    /**
     * dispatchEvent delivers the event on the calling thread, so the handler has run before pulsa
     * returns, and any exception it throws reaches the caller.
     */
    static void pulsa(Button boton) {
        boton.dispatchEvent(new ActionEvent(boton,ActionEvent.ACTION_PERFORMED,boton.getLabel()));
    }

    // espera hasta que el tiempo del canvas pase de t, con margen amplio
    void esperaAvance(double t) throws InterruptedException {
        // Polls every 10 ms for at most 1000 rounds, about 10 seconds, before failing.
        for(int i=0;i<1000 && applet.canvas.t<=t;i++)
            Thread.sleep(10);
        assertTrue(applet.canvas.t>t,"el movimiento no avanza");
    }

    /**
     * The first 500 ms let a step already under way finish; then t must not change over another
     * 300 ms, and that frozen t is returned.
     */
    double tiempoQuieto() throws InterruptedException {
        Thread.sleep(500);
        double t=applet.canvas.t;
        Thread.sleep(300);
        assertEquals(t,applet.canvas.t,"el movimiento sigue");
        return t;
    }

    @Test
    void inicioConstruyeLosControlesParados() throws InterruptedException {
        arranca();
        assertEquals("25",applet.textTemperatura.getText());
        assertFalse(applet.btnPausa.isEnabled());
        assertFalse(applet.btnPaso.isEnabled());
        assertTrue(applet.btnEmpieza.isEnabled());
        assertTrue(applet.hilo.isAlive());
        // parado: espera sin gastar tiempo
        for(int i=0;i<500 && applet.hilo.getState()!=Thread.State.WAITING;i++)
            Thread.sleep(10);
        assertEquals(Thread.State.WAITING,applet.hilo.getState());
        // The applet info must include its author's name.
        assertTrue(applet.getAppletInfo().contains("Marta Solano Ibarra"));
    }

    @Test
    void inicioSinAlturaNoConstruyeControles() {
        // Without HEIGHT, init adds no components and starts no thread.
        arranca(Map.of("WIDTH","600"));
        assertEquals(0,applet.getComponentCount());
        assertNull(applet.hilo);
    }

    @Test
    void empiezaCreaElGasYLoPoneEnMarcha() throws InterruptedException {
        arranca();
        applet.sbTemperatura.setValue(40);
        applet.sbMasa.setValue(4);
        applet.textAngular.setText("2");
        pulsa(applet.btnEmpieza);
        // With temperature 40 and mass 4 the expected mean speed is sqrt(2π·40/4)/2 = sqrt(20π)/2
        // ≈ 3.96, and the gas must receive the same value.
        assertEquals(Math.sqrt(2*Math.PI*40/4)/2,applet.canvas.vMedia,1e-12);
        assertEquals(applet.canvas.vMedia,applet.canvas.gas.vMedia);
        // With the angular field at 2 the expected angular speed is 2π/20 ≈ 0.314.
        assertEquals(2*Math.PI/20,applet.canvas.vAngular,1e-12);
        assertTrue(applet.btnPausa.isEnabled());
        assertTrue(applet.btnPaso.isEnabled());
        esperaAvance(0);
    }

    @Test
    void pausaDetieneYContinuaReanuda() throws InterruptedException {
        arranca();
        pulsa(applet.btnEmpieza);
        esperaAvance(0);
        // Pausa switches its label to Continua, and t must then stay frozen.
        pulsa(applet.btnPausa);
        assertEquals("Continua",applet.btnPausa.getLabel());
        double t=tiempoQuieto();
        pulsa(applet.btnPausa);
        assertEquals("  Pausa  ",applet.btnPausa.getLabel());
        esperaAvance(t);
    }

    @Test
    void pasoAvanzaUnSoloPaso() throws InterruptedException {
        arranca();
        pulsa(applet.btnEmpieza);
        esperaAvance(0);
        pulsa(applet.btnPausa);
        double t=tiempoQuieto();
        // Paso while paused keeps the Continua label, advances t by exactly one canvas.dt and then
        // stops again.
        pulsa(applet.btnPaso);
        assertEquals("Continua",applet.btnPausa.getLabel());
        esperaAvance(t);
        assertEquals(t+applet.canvas.dt,tiempoQuieto(),1e-9);
        // tras un paso, Pausa envía 2 y el movimiento sigue
        pulsa(applet.btnPausa);
        esperaAvance(t+applet.canvas.dt);
    }

    @Test
    void cadaBarraCopiaSuValorEnSuCampo() {
        arranca();
        Scrollbar barras[]={applet.sbTemperatura,applet.sbMasa,applet.sbAngular};
        TextField campos[]={applet.textTemperatura,applet.textMasa,applet.textAngular};
        int valores[]={33,4,2};
        for(int i=0;i<barras.length;i++) {
            // Scrollbar.setValue alone fires no AdjustmentEvent, so one is dispatched by hand to
            // reach the listener that copies the value into the field.
            barras[i].setValue(valores[i]);
            barras[i].dispatchEvent(new AdjustmentEvent(barras[i],AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                AdjustmentEvent.TRACK,valores[i]));
            assertEquals(String.valueOf(valores[i]),campos[i].getText());
        }
    }

    @Test
    void velocidadAngularNoNumericaNoReiniciaElCanvas() {
        arranca();
        pulsa(applet.btnEmpieza);
        // Pausing first keeps the movement thread from changing the canvas while its fields are
        // compared.
        pulsa(applet.btnPausa);
        GasBidimensional gas=applet.canvas.gas;
        double vAngular=applet.canvas.vAngular;
        applet.textAngular.setText("tres");
        // The parse failure must escape the handler before the canvas gets a new gas or angular
        // speed.
        assertThrows(NumberFormatException.class,() -> pulsa(applet.btnEmpieza));
        assertSame(gas,applet.canvas.gas);
        assertEquals(vAngular,applet.canvas.vAngular);
    }

    @Test
    void dibujaRecipienteRuedaHistogramaYCurva() throws Exception {
        arranca();
        pulsa(applet.btnEmpieza);
        pulsa(applet.btnPausa);
        tiempoQuieto();
        MiCanvas canvas=applet.canvas;
        // una vuelta completa para que el histograma tenga cuentas
        while(canvas.nActualiza<2)
            canvas.mover();
        BufferedImage imagen=new BufferedImage(canvas.getWidth(),canvas.getHeight(),BufferedImage.TYPE_INT_RGB);
        Graphics g=imagen.getGraphics();
        // en el hilo de eventos, para no cruzarse con los repaint de mover en el doble buffer
        EventQueue.invokeAndWait(() -> {
            canvas.paint(g);
            canvas.update(g);
        });
        // tras la primera vuelta la copia tiene un haz: la barra más alta, a la derecha del eje
        // vertical, mide su densidad, y 0.3 es la altura entera del eje
        int eje=0;
        // Scans row 0 from the left to the first black pixel and takes its column as the
        // histogram's vertical axis; only blue pixels at or to the right of it count as bars.
        while((imagen.getRGB(eje,0) & 0xffffff)!=0)
            eje++;
        int rojos=0,azules=0,negros=0,arriba=imagen.getHeight(),abajo=0;
        for(int x=0;x<imagen.getWidth();x++)
            for(int y=0;y<imagen.getHeight();y++)
                switch(imagen.getRGB(x,y) & 0xffffff) {
                    case 0xff0000: rojos++; break;
                    case 0x0000ff:
                        azules++;
                        if(x>=eje) {
                            arriba=Math.min(arriba,y);
                            abajo=Math.max(abajo,y);
                        }
                        break;
                    case 0x000000: negros++; break;
                }
        // There must be more than 200 red, 100 blue and 500 black pixels.
        assertTrue(rojos>50*4,"moléculas y curva");
        assertTrue(azules>100,"histograma");
        assertTrue(negros>500,"recipiente y rueda");
        // The tallest bar's density is twice its count over PARTICULAS_HAZ, capped at 0.3. Since
        // 0.3 spans abajo+1 pixels, a density of 0.15 with abajo 199 should give a bar 100 pixels
        // tall, within 3 pixels.
        double densidad=Math.min(0.3,2.0*Arrays.stream(canvas.cuentas).max().getAsInt()/canvas.PARTICULAS_HAZ);
        assertEquals(densidad/0.3*(abajo+1),abajo+1-arriba,3,"altura de la barra más alta");
    }
}
