/*
 * Model with a single name that writes itself as a one-field JSON object by string concatenation,
 * leaving escaping to JsonFormatter.escape.
 */
package unnamed;

/**
 * 商户分类 / app 相关信息，嵌入 json 时不加引号
 */
public class Category2 extends BaseModel implements JsonConvertible {

	private static final long serialVersionUID = -2617402265063617815L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toJson() {
		// Example: the name shop gives {"name":"shop"}.
		return "{\"name\":\"" + JsonFormatter.escape(getName()) + "\"}";
	}
}
