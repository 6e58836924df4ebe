package unnamed;

public enum ProductCategory {
	/**
	 * 免费券种类
	 */
	free("free"),
	/**
	 * 优惠券种类
	 */
	price("price"),
	/**
	 * 团购券种类
	 */
	groupon("groupon"),
	/**
	 * 抽奖券种类
	 */
	lottery("lottery"),
	/**
	 * 电影票种类
	 */
	movie("movie"),
	/**
	 * 旅游票种类
	 */
	tourist("tourist"),
	/**
	 * 酒店票种类
	 */
	hotel("hotel"),
	/**
	 * 登机牌种类
	 */
	boarding("boarding"),
	/**
	 * 飞机票种类
	 */
	air("air"),
	/**
	 * 巴士票种类
	 */
	bus("bus"),
	/**
	 * 火车票种类
	 */
	train("train");

	/**
	 * The string value equals the constant name for every category, so getValue() and name()
	 * agree.
	 */
	private String value;

	ProductCategory(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
