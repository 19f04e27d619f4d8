/*
 * Read-only holder of a brand's name, its logo string and a list of DealerSerialPrice entries.
 */
package com.lanreto.xpbuy.obj;

import java.util.List;

public class Obj_BaoJiaBrand {
	private String brandName;
	private String brandLogo;
	private List<DealerSerialPrice> serialPrice;

	public String getBrandName() {
		return brandName;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public List<DealerSerialPrice> getSerialPrice() {
		return serialPrice;
	}
}
