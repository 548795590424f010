// Stand-in for the second-display SDK (sunmi.ds), which no package registry serves.
package sunmi.ds.data;

public class DSData {

    public enum DataType {
        DATA, CMD
    }

    public String data;
}
