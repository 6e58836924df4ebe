/*
 * Contract for objects that render themselves as JSON text.
 */
package unnamed;

/**
 * json转换接口, 接口需要转换为json字符串实现此方法。
 */
public interface JsonConvertible {
    String toJson();
}
