package gases3;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Random;

public class MiCanvas extends Canvas {

    GasesApplet3 parent;
    //variables locales
    int wAncho,wAlto; //tamaño de la subventana
    int cAlto,cAncho; //tamaño del carácter
    int orgY,orgX; //origen del sistema de referencia de la subventana
    double escala; // escala para dibujo
    //variables del programa
    double vMedia;
    final int PARTICULAS_HAZ=30;
    final double maxVelocidad=20.0;
    /**
     * 40 bins of width 0.5 covering speeds 0 to 20; e.g. v=7.3 falls in bin (int)(14.6)=14.
     */
    int cuentas[]=new int[2*(int)maxVelocidad];
    int cuentasNew[]=new int[2*(int)maxVelocidad];
    int nHaz; // número de haz-1
    int nActualiza; // número de actualizaciones del histograma
        // Dato es una clase con la velocidad, el estado y el ángulo
        // de cada partícula del haz
        // estados
            //      0 partículas rojas por el cañón
            //      1 partículas azules
            //      2 partículas rojas que quedan en el cañón
    Dato datos[]=new Dato[PARTICULAS_HAZ];
    final double radio=20;
    double angulo;
    double vAngular=0.1*Math.PI*1.0;
    double t;
    double dt=0.01;
    double tLanza;
    GasBidimensional gas;
    Random rnd=new Random();
    // ejemplo de doble buffer
        Image imag;
        Graphics gBuffer;
        Dimension dim;

    public MiCanvas(GasesApplet3 p) {
        setBackground(Color.white);
        parent=p;
    }

    /**
     * vMedia = sqrt(2π·T/m)/2; e.g. T=25, m=1 gives sqrt(157.08)/2≈6.27.
     */
    void setNuevo(int temperatura,int masa,double omega){
        // inicializa el programa con los datos de temperatura, masa y velocidad
        // angular
        vMedia=Math.sqrt(2*Math.PI*temperatura/masa)/2;
        // e.g. omega=3 gives 0.471 rad per time unit, one turn every 40/omega≈13.3 time units.
        vAngular=omega*Math.PI/20;
        gas=new GasBidimensional(vMedia);
        gas.inicio();
        gas.tiempoChoque();
        angulo=0;
        t=0;
        tLanza=0;
        for(int i=0;i<cuentas.length;i++)
            cuentas[i]=cuentasNew[i]=0;
        for (int i=0;i<datos.length;i++)
            datos[i]=new Dato();
        nHaz=0;
        // Starting at 1 means the histogram is first copied when the wheel passes one full turn.
        nActualiza=1;
    }

    /**
     * escala fits the 50-unit container height into the window height minus four character
     * heights.
     */
    void origen(Graphics g) {
        wAncho = getSize().width;
        wAlto = getSize().height;
        cAlto=g.getFontMetrics().getHeight();
        cAncho=g.getFontMetrics().stringWidth("0");
        orgX=cAncho;
        orgY=2*cAlto;
        // 50.0 es la altura del recipiente del gas
        escala=(wAlto-4*cAlto)/50.0;
    }

    /**
     * angulo is 0 on the first call, so the first beam is launched on the second call, when t=dt.
     */
    void mover() {
        // avanza cada incremento dt

            angulo=vAngular*t;
// rebasada una vuelta completa se actualizan los dibujos de la derecha
            if(angulo > 2*Math.PI*nActualiza) {
                nActualiza++;
                for(int i=0;i<cuentas.length;i++) {
                    cuentas[i]=cuentasNew[i];
                }
            }
// rebasado un ángulo  (nHaz*2*PI) comienza un haz nuevo
// se calculan las posiciones, los ángulos y diferencias de ángulos
// en una colisión
            if(angulo > 2*Math.PI*nHaz) {
                // Every particle of the previous beam is overwritten, including ones still in
                // flight.
                nHaz++;
                tLanza=t;
                // Equals the omega given to setNuevo. Slower particles stay in state 2 and are not
                // counted.
                double vMin=20*vAngular/Math.PI;
                for(int i=0;i<PARTICULAS_HAZ;i++){
                    // Same 2D Maxwell sampling as the gas; 2·vMedia·sqrt(-ln(1-u)/π) has mean
                    // vMedia.
                    double v=2*vMedia*Math.sqrt(-Math.log(1-rnd.nextDouble())/Math.PI);
                    datos[i].setVelocidad(v);
                    datos[i].setEstado(2);
                    datos[i].setAngulo(0);
                    if(v>=vMin && v<=maxVelocidad){
                        // vAngular times the flight time 2·radio/v. For example, v=10 and
                        // vAngular=0.471 give 1.88 rad.
                        datos[i].setAngulo(2*vAngular*radio/v);
                        datos[i].setEstado(0);
                        int indice=(int)(2*v);
                        cuentasNew[indice]++;
                    }
                }
            }
            gas.mover();
            t+=dt;
            repaint();
    }

        void disposicion(Graphics g){
            // dibuja la disposición de los sistemas gasBidimensional y rueda
            g.setColor(Color.black);
            // recipiente de 20.0 de longitud y 50.0 de altura
            int x1=(int)(gas.longitud*escala);
            int y1=(int)(gas.altura*escala);
            g.drawRect(orgX,orgY,x1,y1);
            g.drawRect(orgX-1,orgY-1,x1+2,y1+2); // segundo borde
            // dibuja el tubo de salida

            g.setColor(getBackground());
            // Clears two pixels of the right wall at mid-height to open the outlet.
            g.fillRect(orgX+x1,orgY+y1/2-cAncho/2,2,cAncho);
        // dibuja el gas bidimensional
            g.setColor(Color.red);
            for(int i=0;i<gas.nParticulas;i++){
                x1=orgX+(int)(gas.x[i]*escala);
                y1=orgY+(int)(gas.y[i]*escala);
                g.fillOval(x1-2,y1-2,4,4);
            }
        // dibuja la rueda
            int orgXX=orgX+(int)(radio*2*escala)+cAncho;
            int orgYY=orgY+(int)(gas.altura*escala/2);
            int r=(int)(radio*escala);
            g.setColor(Color.black);
            // Degrees in 0 to 359, also used below to decide whether state 2 particles are shown.
            int ang=(int)(angulo*180/Math.PI) % 360;
            // A 356° arc leaves a 4° gap centred at ang+180, opposite the spoke drawn below.
            g.drawArc(orgXX-r-1,orgYY-r-1,2*r+2,2*r+2,2+ang+180,356);
            g.drawArc(orgXX-r-2,orgYY-r-2,2*r+4,2*r+4,2+ang+180,356);
            x1=orgXX+(int)(cAncho*Math.cos(angulo));
            y1=orgYY-(int)(cAncho*Math.sin(angulo));
            int x2=orgXX+(int)(radio*Math.cos(angulo)*escala);
            int y2=orgYY-(int)(radio*Math.sin(angulo)*escala);
            g.drawLine(x1,y1,x2,y2);
    // dibuja el haz de partículas
            for(int i=0;i<PARTICULAS_HAZ;i++){
                // Horizontal position from launch, starting at -radio. Crossing +radio turns a
                // state 0 particle into state 1.
                double x=-radio+datos[i].v*(t-tLanza);
                if(x>radio && datos[i].estado==0)
                    datos[i].estado=1;
                switch(datos[i].estado){
                    case 0: // partículas rojas por el cañón
                        g.setColor(Color.red);
                        x1=orgXX+(int)(x*escala);
                        g.fillOval(x1-2,orgYY-2,4,4);
                        break;
                    case 1: // particulas azules
                        g.setColor(Color.blue);
                        // Drawn on the rim at a fixed offset behind the current wheel angle.
                        x1=orgXX+(int)(radio*Math.cos(angulo-datos[i].angulo)*escala);
                        y1=orgYY-(int)(radio*Math.sin(angulo-datos[i].angulo)*escala);
                        g.fillOval(x1-2,y1-2,4,4);
                        break;
                    case 2:
                        if(ang<180){ // partículas rojas que quedan en el cañón
                            g.setColor(Color.red);
                            x1=orgXX+(int)(x*escala);
                            g.fillOval(x1-2,orgYY-2,4,4);
                        }
                        break;
               }
            }
        }

        void grafica(Graphics g) {
            // graficamos la distribución de velocidades
            // cada cuenta se contabiliza cuando un haz entero
            // completa una vuelta
            int orgXgraf=orgX+(int)(3*radio*escala)+2*cAlto;
            int orgYgraf=wAlto-cAlto-cAncho-2;
            double escalaX=(wAncho-orgXgraf)/maxVelocidad;
            // A density of 0.3 maps to the full axis height.
            double escalaY=orgYgraf/0.3;
            g.setColor(Color.black);
            g.drawLine(orgXgraf,orgYgraf,wAncho,orgYgraf);
            for(int i=0;i<2*(int)maxVelocidad;i++) {
                int x1=orgXgraf+(int)(0.5*i*escalaX);
                g.drawLine(x1,orgYgraf,x1,orgYgraf+cAncho/2);
                if(i%2==0)
                    g.drawLine(x1,orgYgraf,x1,orgYgraf+cAncho);
                if(i%6==0){
                    String texto=String.valueOf(i/2);
                    g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,
                        orgYgraf+cAncho+cAlto);
                }
            }
            g.drawLine(orgXgraf,orgYgraf,orgXgraf,0);
            g.setColor(Color.blue);
            for(int i=0;i<cuentas.length;i++){
                int x1=orgXgraf+(int)(0.5*i*escalaX);
                // The copy holds nActualiza-1 beams. Dividing by all their particles and
                // multiplying by 2 for the 0.5 bin width gives a density per unit speed,
                // comparable with funcion.
                int y1=(int)(2*cuentas[i]*escalaY/((nActualiza-1)*PARTICULAS_HAZ));
                g.fillRect(x1,orgYgraf-y1,(int)(0.5*escalaX),y1);
            }
            g.setColor(Color.red);
            int x1=orgXgraf;
            int y1=orgYgraf;
            for(double v=0;v<maxVelocidad;v+=0.2) {
                int x2=orgXgraf+(int)(v*escalaX);
                int y2=orgYgraf-(int)(funcion(v)*escalaY);
                g.drawLine(x1,y1,x2,y2);
                x1=x2;
                y1=y2;
            }
        }
            /**
             * 2D Maxwell density with mean speed vMedia; it integrates to 1 over v from 0 upward.
             */
            double funcion(double v){
                // función de distribución para gases bidimensionales.
                double y=Math.PI*v*Math.exp(-Math.PI*v*v/(4*vMedia*vMedia))
                    /(2*vMedia*vMedia);
                return y;
            }

        /**
         * Only records sizes and scale; all drawing happens in update.
         */
        public void paint(Graphics g) {
        // se calcula el tamaño de los caracteres y de la escala
            origen(g);
        }

        public void update(Graphics g) {
// ejemplo de doble-buffer
            Dimension d=getSize();
            // The buffer is rebuilt on first use or when the canvas size changes. The null check
            // on gBuffer comes first, so dim is never read while null.
            if((gBuffer == null) || (d.width != dim.width) || (d.height != dim.height)) {
                dim=d;
                imag=createImage(d.width,d.height);
                gBuffer=imag.getGraphics();
            }
            gBuffer.setColor(getBackground());
            // Uses the size recorded by origen during paint.
            gBuffer.fillRect(0,0,wAncho,wAlto);
            disposicion(gBuffer);
            grafica(gBuffer);
            g.drawImage(imag,0,0,null);
        }

}
