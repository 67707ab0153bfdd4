package gases3;

import java.util.Random;

public class GasBidimensional {

	/**
	 * Velocity components at or below this magnitude get no wall time on that axis and keep the
	 * 5000 value.
	 */
	final double INFINITESIMO=0.001;
	final double longitud=20.0;
	final double altura=50.0;
	final int nParticulas=50;
	double x[];
	double y[];
	double vX[];
	double vY[];
        double vMedia;
        double t;
        final double dt=0.05;
        double tPared;
        double tProximo;
        int iChoca;
        int nPared;
        Random rnd=new Random();

	public GasBidimensional(double vMedia) {
            x=new double[nParticulas];
            y=new double[nParticulas];
            vX=new double[nParticulas];
            vY=new double[nParticulas];
            this.vMedia=vMedia;
	}

	void posIniciales() {
            // Distribución aleatoria de posiciones iniciales
          for(int i=0;i<nParticulas;i++){
              x[i]=longitud*rnd.nextDouble();
              y[i]=altura*rnd.nextDouble();
            }

        }

        void velocidades(double alfa) {
            // distribución aleatoria de velocidades iniciales
            // con distribución de Maxwell en bidimensional
        double vCMx=0;
        double vCMy=0;
          for(int i=0;i<nParticulas;i++){
            // Draws v² from an exponential with rate alfa, which gives the 2D Maxwell speed
            // density. Using 1-nextDouble keeps the log argument in (0,1].
            double v=Math.sqrt(-Math.log(1-rnd.nextDouble())/alfa);
            double angulo=2*Math.PI*rnd.nextDouble();
            vX[i]=v*Math.cos(angulo);
            vY[i]=v*Math.sin(angulo);
            vCMx+=vX[i];
            vCMy+=vY[i];
            }
            //cálculo del vector velocidad del centro de masas
            vCMx/=nParticulas;
            vCMy/=nParticulas;
            // ajuste total de momentos
            for(int i=0;i<nParticulas;i++){
                // Subtracting the centre-of-mass velocity makes total momentum zero, so the final
                // speeds differ slightly from the drawn ones.
                vX[i]-=vCMx;
                vY[i]-=vCMy;
            }
        }
        
	void inicio() {
            //posiciones aleatorias
            posIniciales();
            // With this alfa the mean sampled speed equals vMedia; e.g. vMedia=2 gives
            // alfa=π/16≈0.196.
            double alfa=Math.PI/(4*vMedia*vMedia);
            //velocidades aleatorias
            velocidades(alfa);
	}

	/**
	 * Resets t, so t then counts time since this recomputation. 5000 means no hit, and only the
	 * single earliest particle/wall pair is kept. If no particle has a time below 5000, iChoca and
	 * nPared keep their previous values.
	 */
	void tiempoChoquePared() {
            // cálculo del tiempo hasta el choque con la pared
            // de cada partícula
            t=0;
        double temp[]=new double[4];
        tPared=5000;
        // temp[0] derecha
        // temp[1] izquierda
        // temp[2] abajo
        // temp[3] arriba
          for(int i=0;i<nParticulas;i++){
                for(int j=0;j<4;j++)
                    temp[j]=5000;
                if(Math.abs(vX[i])>INFINITESIMO){
                    if(vX[i]>0)
                        temp[0]=(longitud-x[i])/vX[i];
                    if(vX[i]<0)
                        temp[1]=-x[i]/vX[i];
                }
                if(Math.abs(vY[i])>INFINITESIMO){
                    if(vY[i]<0)
                        temp[2]=-y[i]/vY[i];
                if(vY[i]>0)
                        temp[3]=(altura-y[i])/vY[i];
                }
                double tm=5000;
                int tipo=0;
                for(int j=0;j<4;j++){
                    if(tm>temp[j]){
                        tm=temp[j];
                        tipo=j;
                    }
                }
                if(tPared>tm){
                    tPared=tm;
                    iChoca=i;
                    nPared=tipo;
                }
                }
         }

	void choquePared() {
            // actualiza la nueva velocidad después del choque
        switch (nPared){ // 0dcha,1izqda,2abajo,3arriba
            // Fall-through is intended: cases 0 and 1 reverse vX, cases 2 and 3 reverse vY, only
            // for particle iChoca.
            case 0: // derecha
            case 1: // izquierda
                vX[iChoca]=-vX[iChoca];
                break;
            case 2: // abajo
            case 3: // arriba
                vY[iChoca]=-vY[iChoca];
        }
	}

	void tiempoChoque() {
            // tiempo hasta el choque contra las paredes

		tiempoChoquePared();
		tProximo=tPared;
	}

	 void choque() {
            // actualiza las velocidades después del choque con una
            // de las paredes


                choquePared();
		tiempoChoque();
	}

	/**
	 * If the next hit is under dt away, only the velocity is reversed and no position moves on
	 * this call. One collision is handled per call, and a following collision waits for later
	 * calls.
	 */
	void mover() {
            // avanza una posición determinada por el tiempo. Los intervalos
            // de tiempo se escogen de acuerdo con los choques con las paredes
		if(tProximo<dt){
                    choque();
                    return;
                }
		t+=dt;
                for(int i=0;i<nParticulas;i++){
                    x[i]+=vX[i]*dt;
                    y[i]+=vY[i]*dt;
		}

		// choque recomputes the next hit and sets t back to 0.
		if(t>=tProximo)
			choque();
	
	}

        
}
