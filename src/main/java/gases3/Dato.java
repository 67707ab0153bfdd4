package gases3;

public class Dato {
	double v;
	int estado;
	double angulo;
	        
        /**
         * Leaves angulo at its default of 0; estado uses the same 0, 1, 2 codes that MiCanvas
         * switches on when drawing.
         */
        public Dato(double v, int estado) {
            // estados
            //      0  partículas rojas por el cañón
            //      1 partículas azules
            //      2  partículas rojas que quedan en el cañón
        this.v=v;
        this.estado=estado;
        }

        public Dato() {
            v=0;
            estado=0;
            angulo=0;
        }


    public void setVelocidad(double v){
        this.v=v;
    }
    public void setEstado (int estado){
        this.estado=estado;
    }
    public void setAngulo (double angulo){
        this.angulo=angulo;
    }

}
