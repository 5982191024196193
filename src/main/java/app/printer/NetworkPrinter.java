/*
 * Models a printer reached over TCP by a dotted four-part address and a port. It builds on
 * PrinterInfo, using the address as the identifier and "address:port" as the display name. The two
 * static checks let callers validate input before building one.
 */
package app.printer;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

public class NetworkPrinter extends PrinterInfo {
    @NonNull
    private String address;
    private int port;
    private static final long serialVersionUID = 1;
    public NetworkPrinter(@NonNull String address,int port){
        super(address, TYPE_NET);
        this.address = address;
        this.port = port;
        this.setName(address+":"+port);
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public void setAddress(String address) {
        setIdentifier(address);
        this.address = address;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public static boolean isValidAddress(String address){
        String[] s = address.split("\\.");
        if(s.length != 4) return false;
        try {
            for(String str:s){
                long val = Long.parseLong(str);
                if(val<0||val>255){
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public static boolean isValidPort(int port){
        // Any positive int up to 65535 is accepted.
        return port>0 && port<=65535;
    }
}
