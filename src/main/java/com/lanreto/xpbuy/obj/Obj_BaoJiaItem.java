/*
 * Read-only holder of a car's int id, its name, a picture string and a price kept as text.
 */
package com.lanreto.xpbuy.obj;

public class Obj_BaoJiaItem {
	private int carId;
	private String carName;
	private String pic;
	private String price;

	public int getCarId() {
		return carId;
	}

	public String getCarName() {
		return carName;
	}

	public String getPic() {
		return pic;
	}

	public String getPrice() {
		return price;
	}
}
