// Stand-in for the device's woyou AIDL result callback type, which no package registry serves.
// Only the type is used (callers pass null).
package woyou.aidlservice.jiuiv5;

public interface ICallback {
}
