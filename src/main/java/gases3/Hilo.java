package gases3;

class Hilo extends Thread {
    GasesApplet3 applet;
    // mensajes
    //      0 parado
    //      1 un paso y luego parado
    //      2 en marcha
    // empieza parado: el canvas no tiene gas hasta Empieza
    int msg=0;

    public Hilo(GasesApplet3 applet) {
        this.applet=applet;
    }

    synchronized void putMsg(int msg) {
        this.msg=msg;
        notify();
    }

    public void run() {
        try {
            while(true) {
                synchronized(this) {
                    // parado, espera un mensaje sin consumir tiempo
                    while(msg==0)
                        wait();
                    if(msg==1)
                        msg=0;
                }
                applet.canvas.mover();
                sleep(10);
            }
        } catch(InterruptedException e) {
        }
    }
}
