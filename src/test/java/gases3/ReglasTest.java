/*
 * Checks the model rules on objects built without any window: zero total momentum of the initial
 * velocities, the earliest wall collision and which velocity component it reverses, and that
 * molecules stay inside the box. It also checks how the beam counts speeds and fills the
 * histogram, and that the Maxwell function is a normalized density with the expected mean.
 */
package gases3;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class ReglasTest {

    @Test
    void velocidadesDanMomentoTotalNulo() {
        GasBidimensional gas=new GasBidimensional(6);
        gas.velocidades(Math.PI/(4*36));
        // Both momentum sums must vanish within 1e-9, while some vX above 0.1 in magnitude shows
        // the velocities are not all zero.
        assertEquals(0,Arrays.stream(gas.vX).sum(),1e-9);
        assertEquals(0,Arrays.stream(gas.vY).sum(),1e-9);
        assertTrue(Arrays.stream(gas.vX).anyMatch(v -> Math.abs(v)>0.1));
    }

    @Test
    void choqueConLaParedMasProxima() {
        GasBidimensional gas=new GasBidimensional(1);
        Arrays.fill(gas.x,10);
        Arrays.fill(gas.y,25);
        // 7 llega a la derecha en 1, 3 abajo en 0.5, 9 a la izquierda en 2
        gas.x[7]=19; gas.vX[7]=1;
        // Particle 3's tiny vX would need 20000 to cover the 10 units to the right wall, so its
        // bottom-wall time of 0.5 wins.
        gas.y[3]=1; gas.vY[3]=-2; gas.vX[3]=0.0005;
        gas.x[9]=4; gas.vX[9]=-2;
        gas.t=3;
        gas.tiempoChoquePared();
        assertEquals(0.5,gas.tPared,1e-12);
        assertEquals(3,gas.iChoca);
        assertEquals(2,gas.nPared);
        // tiempoChoquePared also resets the gas clock to 0, overwriting the 3 set before.
        assertEquals(0,gas.t);
        gas.vY[3]=0;
        gas.tiempoChoquePared();
        // With particle 3 now still, particle 7 at time 1 beats particle 9 at 2, and the right
        // wall is numbered 0.
        assertEquals(1,gas.tPared,1e-12);
        assertEquals(7,gas.iChoca);
        assertEquals(0,gas.nPared);
        gas.vY[3]=2; gas.y[3]=40; gas.vX[7]=0; gas.vX[9]=0;
        gas.tiempoChoquePared();
        // y 40 with vY 2 reaches the top wall in 5, so the top wall sits at 50 and is numbered 3.
        assertEquals(5,gas.tPared,1e-12);
        assertEquals(3,gas.nPared);
        gas.vY[3]=0;
        gas.tiempoChoquePared();
        // With no earlier hit, tPared keeps its starting value 5000, even though particle 3 would
        // reach the right wall in 20000.
        assertEquals(5000,gas.tPared);
    }

    @Test
    void choqueInvierteSoloLaComponenteDeLaPared() {
        GasBidimensional gas=new GasBidimensional(1);
        gas.vX[4]=1; gas.vY[4]=2;
        gas.iChoca=4;
        // Applying walls 0 to 3 in turn flips each component an even number of times; wall 1 alone
        // then flips only vX, and wall 3 only vY.
        for(int pared=0;pared<4;pared++) {
            gas.nPared=pared;
            gas.choquePared();
        }
        // dos veces cada una: vuelven a su valor
        assertEquals(1,gas.vX[4]);
        assertEquals(2,gas.vY[4]);
        gas.nPared=1;
        gas.choquePared();
        assertEquals(-1,gas.vX[4]);
        assertEquals(2,gas.vY[4]);
        gas.nPared=3;
        gas.choquePared();
        assertEquals(-1,gas.vX[4]);
        assertEquals(-2,gas.vY[4]);
    }

    @Test
    void lasMoleculasNoSalenDelRecipiente() {
        GasBidimensional gas=new GasBidimensional(6);
        gas.inicio();
        gas.tiempoChoque();
        double margen=0;
        for(int i=0;i<gas.nParticulas;i++)
            margen=Math.max(margen,Math.hypot(gas.vX[i],gas.vY[i])*gas.dt);
        for(int paso=0;paso<20000;paso++) {
            gas.mover();
            for(int i=0;i<gas.nParticulas;i++) {
                assertTrue(gas.x[i]>=-margen && gas.x[i]<=gas.longitud+margen,"x fuera");
                assertTrue(gas.y[i]>=-margen && gas.y[i]<=gas.altura+margen,"y fuera");
            }
        }
    }

    @Test
    void elHazCuentaSoloLasVelocidadesQueCruzanLaRueda() {
        // The canvas is built with no applet, and setNuevo gives it a fresh gas and beam.
        MiCanvas canvas=new MiCanvas(null);
        canvas.setNuevo(25,1,5);
        canvas.mover();
        canvas.mover();
        assertEquals(1,canvas.nHaz);
        double vMin=5;
        int esperadas[]=new int[canvas.cuentasNew.length];
        int rojas=0;
        for(Dato dato : canvas.datos) {
            // Only speeds from vMin 5 up to maxVelocidad cross the wheel. Each lands in bin
            // (int)(2v), so bins are 0.5 wide: v 5.3 goes to bin 10, gets state 0 and angle
            // 2·vAngular·radio/v. Every other speed gets state 2.
            if(dato.v>=vMin && dato.v<=canvas.maxVelocidad) {
                esperadas[(int)(2*dato.v)]++;
                assertEquals(0,dato.estado);
                assertEquals(2*canvas.vAngular*canvas.radio/dato.v,dato.angulo,1e-12);
                rojas++;
            }
            else
                assertEquals(2,dato.estado);
        }
        assertArrayEquals(esperadas,canvas.cuentasNew);
        // Some, but not all, beam molecules must pass.
        assertTrue(rojas>0 && rojas<canvas.PARTICULAS_HAZ);
    }

    @Test
    void elHistogramaSeCopiaTrasUnaVueltaCompleta() {
        MiCanvas canvas=new MiCanvas(null);
        canvas.setNuevo(25,1,3);
        // Runs until vAngular·t passes 2π, one full turn. cuentas is still empty, and the next
        // mover must copy the first beam's counts into it while nActualiza and nHaz reach 2.
        while(canvas.vAngular*canvas.t<=2*Math.PI)
            canvas.mover();
        assertEquals(0,Arrays.stream(canvas.cuentas).sum());
        int primerHaz[]=canvas.cuentasNew.clone();
        canvas.mover();
        assertEquals(2,canvas.nActualiza);
        assertEquals(2,canvas.nHaz);
        assertArrayEquals(primerHaz,canvas.cuentas);
    }

    @Test
    void laDistribucionDeMaxwellIntegraUno() {
        MiCanvas canvas=new MiCanvas(null);
        canvas.vMedia=6.27;
        double integral=0,media=0;
        // Midpoint sums with step 0.01 from 0 to 200 must give an area of 1 within 1e-4 and a mean
        // equal to the vMedia set, 6.27, within 1e-3.
        for(double v=0.005;v<200;v+=0.01) {
            integral+=canvas.funcion(v)*0.01;
            media+=v*canvas.funcion(v)*0.01;
        }
        assertEquals(1,integral,1e-4);
        assertEquals(6.27,media,1e-3);
    }
}
