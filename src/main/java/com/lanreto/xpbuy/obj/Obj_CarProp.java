/*
 * Holds one car's specification sheet as a two-level tree of plain mutable holders. The outer
 * object keeps sixteen group references, each group class keeps its own fixed set of TwoStrPair
 * slots, and each slot carries two strings. Nothing here computes, parses or validates: each
 * getter returns the reference last given to its setter, and each reference starts as null.
 * Callers must therefore build the outer object, then each group, then each pair, and wire them
 * top-down. Every group class and TwoStrPair is a non-static inner class, so each instance has to
 * be created through an existing Obj_CarProp, as in car.new P3().
 */
package com.lanreto.xpbuy.obj;

/**
 * Root of the tree and the factory context for every nested holder. Because P1 to P16 and
 * TwoStrPair are inner classes, a fresh Obj_CarProp is needed before any group or pair can exist.
 * Equality and hashing are inherited from Object, so two sheets with identical strings still
 * compare unequal and hash apart. No field is final and no access is synchronized, so a sheet
 * filled on one thread and read on another needs outside coordination.
 */
public class Obj_CarProp {
	/**
	 * 基本参数
	 */
	private P1 M_基本参数;
	/**
	 * 车身
	 */
	private P2 M_车身;
	/**
	 * 发动机
	 */
	private P3 M_发动机;
	/**
	 * 变速箱
	 */
	private P4 M_变速箱;
	/**
	 * 底盘转向
	 */
	private P5 M_底盘转向;
	/**
	 * 车轮制动
	 */
	private P6 M_车轮制动;
	/**
	 * 安全装备
	 */
	private P7 M_安全装备;
	/**
	 * 操控配置
	 */
	private P8 M_操控配置;
	/**
	 * 外部配置
	 */
	private P9 M_外部配置;
	/**
	 * 内部配置
	 */
	private P10 M_内部配置;
	/**
	 * 座椅配置
	 */
	private P11 M_座椅配置;
	/**
	 * 多媒体配置
	 */
	private P12 M_多媒体配置;
	/**
	 * 灯光配置
	 */
	private P13 M_灯光配置;
	/**
	 * 玻璃_后视镜
	 */
	private P14 M_玻璃_后视镜;
	/**
	 * 空调_冰箱
	 */
	private P15 M_空调_冰箱;
	/**
	 * 高科技配置
	 */
	private P16 M_高科技配置;

	/**
	 * Returns null on a freshly built sheet, because the constructor sets none of the sixteen
	 * groups. A chain such as getM_基本参数().get品牌().getSecond() throws NullPointerException at
	 * whichever link is still unset. Callers that may see partly filled sheets must check each
	 * level.
	 */
	public Obj_CarProp.P1 getM_基本参数() {
		return this.M_基本参数;
	}

	/**
	 * Stores the given reference as is, with no copy and no check. Passing null clears the group.
	 * Later changes made through the caller's own reference to the P1 object show up here as well,
	 * because both point at the same instance.
	 */
	public void setM_基本参数(Obj_CarProp.P1 m_基本参数) {
		this.M_基本参数 = m_基本参数;
	}

	public Obj_CarProp.P2 getM_车身() {
		return this.M_车身;
	}

	/**
	 * The P2 instance passed here may have been created from a different Obj_CarProp, since the
	 * setter does not compare enclosing instances. Nothing in P2 reads outer state, so the
	 * accessors behave the same either way. The hidden outer reference does keep that other sheet
	 * reachable for as long as this P2 is.
	 */
	public void setM_车身(Obj_CarProp.P2 m_车身) {
		this.M_车身 = m_车身;
	}

	/**
	 * Returns the P3 group. The plain TwoStrPair slot named 发动机 inside P1 is a separate object,
	 * and nothing keeps the two in step.
	 */
	public Obj_CarProp.P3 getM_发动机() {
		return this.M_发动机;
	}

	/**
	 * Replaces the whole P3 group in one assignment. The old P3 is not merged with the new one, so
	 * any pairs set only on the old group are no longer reachable from this sheet.
	 */
	public void setM_发动机(Obj_CarProp.P3 m_发动机) {
		this.M_发动机 = m_发动机;
	}

	public Obj_CarProp.P4 getM_变速箱() {
		return this.M_变速箱;
	}

	/**
	 * Likewise independent of P1's 变速箱 pair. Updating one leaves the other unchanged.
	 */
	public void setM_变速箱(Obj_CarProp.P4 m_变速箱) {
		this.M_变速箱 = m_变速箱;
	}

	public Obj_CarProp.P5 getM_底盘转向() {
		return this.M_底盘转向;
	}

	public void setM_底盘转向(Obj_CarProp.P5 m_底盘转向) {
		this.M_底盘转向 = m_底盘转向;
	}

	public Obj_CarProp.P6 getM_车轮制动() {
		return this.M_车轮制动;
	}

	public void setM_车轮制动(Obj_CarProp.P6 m_车轮制动) {
		this.M_车轮制动 = m_车轮制动;
	}

	/**
	 * Returns null until setM_安全装备 runs. A sheet can legitimately carry some groups and not
	 * others, and readers must allow for that.
	 */
	public Obj_CarProp.P7 getM_安全装备() {
		return this.M_安全装备;
	}

	public void setM_安全装备(Obj_CarProp.P7 m_安全装备) {
		this.M_安全装备 = m_安全装备;
	}

	public Obj_CarProp.P8 getM_操控配置() {
		return this.M_操控配置;
	}

	public void setM_操控配置(Obj_CarProp.P8 m_操控配置) {
		this.M_操控配置 = m_操控配置;
	}

	/**
	 * Same contract as every other group getter: the returned reference is live, so setters called
	 * on it change this sheet directly.
	 */
	public Obj_CarProp.P9 getM_外部配置() {
		return this.M_外部配置;
	}

	public void setM_外部配置(Obj_CarProp.P9 m_外部配置) {
		this.M_外部配置 = m_外部配置;
	}

	public Obj_CarProp.P10 getM_内部配置() {
		return this.M_内部配置;
	}

	public void setM_内部配置(Obj_CarProp.P10 m_内部配置) {
		this.M_内部配置 = m_内部配置;
	}

	public Obj_CarProp.P11 getM_座椅配置() {
		return this.M_座椅配置;
	}

	public void setM_座椅配置(Obj_CarProp.P11 m_座椅配置) {
		this.M_座椅配置 = m_座椅配置;
	}

	/**
	 * Returns the P12 group, which has twenty-one pair slots, all null until set.
	 */
	public Obj_CarProp.P12 getM_多媒体配置() {
		return this.M_多媒体配置;
	}

	public void setM_多媒体配置(Obj_CarProp.P12 m_多媒体配置) {
		this.M_多媒体配置 = m_多媒体配置;
	}

	public Obj_CarProp.P13 getM_灯光配置() {
		return this.M_灯光配置;
	}

	public void setM_灯光配置(Obj_CarProp.P13 m_灯光配置) {
		this.M_灯光配置 = m_灯光配置;
	}

	/**
	 * Group getter with the same null-until-set rule. The underscore in the name is part of the
	 * identifier, and accessor names keep it unchanged.
	 */
	public Obj_CarProp.P14 getM_玻璃_后视镜() {
		return this.M_玻璃_后视镜;
	}

	public void setM_玻璃_后视镜(Obj_CarProp.P14 m_玻璃_后视镜) {
		this.M_玻璃_后视镜 = m_玻璃_后视镜;
	}

	public Obj_CarProp.P15 getM_空调_冰箱() {
		return this.M_空调_冰箱;
	}

	public void setM_空调_冰箱(Obj_CarProp.P15 m_空调_冰箱) {
		this.M_空调_冰箱 = m_空调_冰箱;
	}

	/**
	 * Last of the sixteen group getters. Its field and its setter follow the same pattern as the
	 * other fifteen.
	 */
	public Obj_CarProp.P16 getM_高科技配置() {
		return this.M_高科技配置;
	}

	/**
	 * Stores the reference without copying it. Assigning the same P16 to two sheets makes them
	 * share one mutable group, so an edit through either sheet is seen by both.
	 */
	public void setM_高科技配置(Obj_CarProp.P16 m_高科技配置) {
		this.M_高科技配置 = m_高科技配置;
	}

	/**
	 * Group of twenty-one pair slots. Several of them overlap in meaning with slots in other
	 * groups, such as 长宽高 here against 长度, 宽度 and 高度 in P2. The code keeps no link between them,
	 * so whatever fills the sheet must set each copy itself.
	 */
	public class P1 {
		/**
		 * Each slot is an independent TwoStrPair reference defaulting to null. None is required,
		 * so any of them may be absent on a filled sheet.
		 */
		private Obj_CarProp.TwoStrPair 车型名称;
		private Obj_CarProp.TwoStrPair 厂商;
		/**
		 * Held as two strings, not a number. Any price arithmetic or comparison has to parse the
		 * text first, and text that does not parse must be handled by that caller.
		 */
		private Obj_CarProp.TwoStrPair 厂商指导价;
		private Obj_CarProp.TwoStrPair 品牌;
		private Obj_CarProp.TwoStrPair 级别;
		/**
		 * Plain pair, unrelated to the outer M_发动机 group of type P3. Setting this slot does not
		 * create or update that group.
		 */
		private Obj_CarProp.TwoStrPair 发动机;
		private Obj_CarProp.TwoStrPair 变速箱;
		/**
		 * Single combined slot. Changing P2's 长度 does not touch this pair, and changing this pair
		 * does not touch P2, so the two can disagree.
		 */
		private Obj_CarProp.TwoStrPair 长宽高;
		private Obj_CarProp.TwoStrPair 车体结构;
		private Obj_CarProp.TwoStrPair 最高车速;
		private Obj_CarProp.TwoStrPair 官方加速;
		private Obj_CarProp.TwoStrPair 官方制动;
		/**
		 * Two fuel-figure slots are kept side by side with 工信部综合油耗 below. Each is set and read on
		 * its own, so one may be filled while the other stays null.
		 */
		private Obj_CarProp.TwoStrPair 官方综合路况油耗;
		private Obj_CarProp.TwoStrPair 工信部综合油耗;
		private Obj_CarProp.TwoStrPair 本站实测加速;
		private Obj_CarProp.TwoStrPair 本站实测制动;
		/**
		 * The 本站实测 slots sit next to the 官方 slots but are separate fields. Nothing compares or
		 * derives one from the other.
		 */
		private Obj_CarProp.TwoStrPair 本站实测油耗;
		private Obj_CarProp.TwoStrPair 整车质保;
		private Obj_CarProp.TwoStrPair 生产年份;
		/**
		 * Date-named slots are still plain strings. No format is enforced and no parsing happens,
		 * so ordering them as text only matches ordering by date if every value uses a consistent,
		 * zero-padded layout.
		 */
		private Obj_CarProp.TwoStrPair 添加日期;
		private Obj_CarProp.TwoStrPair 更新日期;

		/**
		 * Accessors in this class follow a different order from the field declarations: 厂商 and
		 * 工信部综合油耗 come last. Position in the source therefore says nothing about which slot an
		 * accessor touches, and only the name does.
		 */
		public Obj_CarProp.TwoStrPair get车型名称() {
			return this.车型名称;
		}

		public void set车型名称(Obj_CarProp.TwoStrPair 车型名称) {
			this.车型名称 = 车型名称;
		}

		public Obj_CarProp.TwoStrPair get厂商指导价() {
			return this.厂商指导价;
		}

		public void set厂商指导价(Obj_CarProp.TwoStrPair 厂商指导价) {
			this.厂商指导价 = 厂商指导价;
		}

		public Obj_CarProp.TwoStrPair get品牌() {
			return this.品牌;
		}

		public void set品牌(Obj_CarProp.TwoStrPair 品牌) {
			this.品牌 = 品牌;
		}

		public Obj_CarProp.TwoStrPair get级别() {
			return this.级别;
		}

		public void set级别(Obj_CarProp.TwoStrPair 级别) {
			this.级别 = 级别;
		}

		public Obj_CarProp.TwoStrPair get发动机() {
			return this.发动机;
		}

		public void set发动机(Obj_CarProp.TwoStrPair 发动机) {
			this.发动机 = 发动机;
		}

		public Obj_CarProp.TwoStrPair get变速箱() {
			return this.变速箱;
		}

		public void set变速箱(Obj_CarProp.TwoStrPair 变速箱) {
			this.变速箱 = 变速箱;
		}

		public Obj_CarProp.TwoStrPair get长宽高() {
			return this.长宽高;
		}

		public void set长宽高(Obj_CarProp.TwoStrPair 长宽高) {
			this.长宽高 = 长宽高;
		}

		public Obj_CarProp.TwoStrPair get车体结构() {
			return this.车体结构;
		}

		public void set车体结构(Obj_CarProp.TwoStrPair 车体结构) {
			this.车体结构 = 车体结构;
		}

		public Obj_CarProp.TwoStrPair get最高车速() {
			return this.最高车速;
		}

		public void set最高车速(Obj_CarProp.TwoStrPair 最高车速) {
			this.最高车速 = 最高车速;
		}

		public Obj_CarProp.TwoStrPair get官方加速() {
			return this.官方加速;
		}

		public void set官方加速(Obj_CarProp.TwoStrPair 官方加速) {
			this.官方加速 = 官方加速;
		}

		public Obj_CarProp.TwoStrPair get官方制动() {
			return this.官方制动;
		}

		public void set官方制动(Obj_CarProp.TwoStrPair 官方制动) {
			this.官方制动 = 官方制动;
		}

		public Obj_CarProp.TwoStrPair get官方综合路况油耗() {
			return this.官方综合路况油耗;
		}

		public void set官方综合路况油耗(Obj_CarProp.TwoStrPair 官方综合路况油耗) {
			this.官方综合路况油耗 = 官方综合路况油耗;
		}

		public Obj_CarProp.TwoStrPair get本站实测加速() {
			return this.本站实测加速;
		}

		public void set本站实测加速(Obj_CarProp.TwoStrPair 本站实测加速) {
			this.本站实测加速 = 本站实测加速;
		}

		public Obj_CarProp.TwoStrPair get本站实测制动() {
			return this.本站实测制动;
		}

		public void set本站实测制动(Obj_CarProp.TwoStrPair 本站实测制动) {
			this.本站实测制动 = 本站实测制动;
		}

		public Obj_CarProp.TwoStrPair get本站实测油耗() {
			return this.本站实测油耗;
		}

		public void set本站实测油耗(Obj_CarProp.TwoStrPair 本站实测油耗) {
			this.本站实测油耗 = 本站实测油耗;
		}

		public Obj_CarProp.TwoStrPair get整车质保() {
			return this.整车质保;
		}

		public void set整车质保(Obj_CarProp.TwoStrPair 整车质保) {
			this.整车质保 = 整车质保;
		}

		public Obj_CarProp.TwoStrPair get生产年份() {
			return this.生产年份;
		}

		public void set生产年份(Obj_CarProp.TwoStrPair 生产年份) {
			this.生产年份 = 生产年份;
		}

		public Obj_CarProp.TwoStrPair get添加日期() {
			return this.添加日期;
		}

		public void set添加日期(Obj_CarProp.TwoStrPair 添加日期) {
			this.添加日期 = 添加日期;
		}

		public Obj_CarProp.TwoStrPair get更新日期() {
			return this.更新日期;
		}

		public void set更新日期(Obj_CarProp.TwoStrPair 更新日期) {
			this.更新日期 = 更新日期;
		}

		/**
		 * Accessor pair for the second declared field, placed at the end of the class. It reads
		 * and writes the same field as any other simple accessor would.
		 */
		public Obj_CarProp.TwoStrPair get厂商() {
			return this.厂商;
		}

		public void set厂商(Obj_CarProp.TwoStrPair 厂商) {
			this.厂商 = 厂商;
		}

		/**
		 * Reads the 工信部综合油耗 slot directly. It stays distinct from 官方综合路况油耗 even when both describe
		 * the same figure.
		 */
		public Obj_CarProp.TwoStrPair get工信部综合油耗() {
			return this.工信部综合油耗;
		}

		public void set工信部综合油耗(Obj_CarProp.TwoStrPair 工信部综合油耗) {
			this.工信部综合油耗 = 工信部综合油耗;
		}
	}

	/**
	 * Group of thirteen pair slots. Every value is text, so a length such as 4800 and a width such
	 * as 1820 cannot be compared or summed until the caller parses them.
	 */
	public class P2 {
		/**
		 * Separate from P1's combined 长宽高 slot. Filling only these three leaves the P1 slot null
		 * unless it is set as well.
		 */
		private Obj_CarProp.TwoStrPair 长度;
		private Obj_CarProp.TwoStrPair 宽度;
		private Obj_CarProp.TwoStrPair 高度;
		private Obj_CarProp.TwoStrPair 轴距;
		private Obj_CarProp.TwoStrPair 前轮距;
		private Obj_CarProp.TwoStrPair 后轮距;
		private Obj_CarProp.TwoStrPair 最小离地间隙;
		private Obj_CarProp.TwoStrPair 车重;
		/**
		 * Distinct from P1's 车体结构 slot. The two names are close but refer to different fields in
		 * different groups.
		 */
		private Obj_CarProp.TwoStrPair 车身结构;
		private Obj_CarProp.TwoStrPair 车门数;
		/**
		 * Counts such as 车门数 and 座位数 are strings here. A value like "5" must be parsed before any
		 * numeric use, and a non-numeric entry will fail at that point, not here.
		 */
		private Obj_CarProp.TwoStrPair 座位数;
		private Obj_CarProp.TwoStrPair 油箱容积;
		private Obj_CarProp.TwoStrPair 行李箱容积;

		public Obj_CarProp.TwoStrPair get长度() {
			return this.长度;
		}

		public void set长度(Obj_CarProp.TwoStrPair 长度) {
			this.长度 = 长度;
		}

		public Obj_CarProp.TwoStrPair get宽度() {
			return this.宽度;
		}

		public void set宽度(Obj_CarProp.TwoStrPair 宽度) {
			this.宽度 = 宽度;
		}

		public Obj_CarProp.TwoStrPair get高度() {
			return this.高度;
		}

		public void set高度(Obj_CarProp.TwoStrPair 高度) {
			this.高度 = 高度;
		}

		public Obj_CarProp.TwoStrPair get轴距() {
			return this.轴距;
		}

		public void set轴距(Obj_CarProp.TwoStrPair 轴距) {
			this.轴距 = 轴距;
		}

		public Obj_CarProp.TwoStrPair get前轮距() {
			return this.前轮距;
		}

		public void set前轮距(Obj_CarProp.TwoStrPair 前轮距) {
			this.前轮距 = 前轮距;
		}

		public Obj_CarProp.TwoStrPair get后轮距() {
			return this.后轮距;
		}

		public void set后轮距(Obj_CarProp.TwoStrPair 后轮距) {
			this.后轮距 = 后轮距;
		}

		public Obj_CarProp.TwoStrPair get最小离地间隙() {
			return this.最小离地间隙;
		}

		public void set最小离地间隙(Obj_CarProp.TwoStrPair 最小离地间隙) {
			this.最小离地间隙 = 最小离地间隙;
		}

		public Obj_CarProp.TwoStrPair get车重() {
			return this.车重;
		}

		public void set车重(Obj_CarProp.TwoStrPair 车重) {
			this.车重 = 车重;
		}

		public Obj_CarProp.TwoStrPair get车身结构() {
			return this.车身结构;
		}

		public void set车身结构(Obj_CarProp.TwoStrPair 车身结构) {
			this.车身结构 = 车身结构;
		}

		public Obj_CarProp.TwoStrPair get车门数() {
			return this.车门数;
		}

		public void set车门数(Obj_CarProp.TwoStrPair 车门数) {
			this.车门数 = 车门数;
		}

		public Obj_CarProp.TwoStrPair get座位数() {
			return this.座位数;
		}

		public void set座位数(Obj_CarProp.TwoStrPair 座位数) {
			this.座位数 = 座位数;
		}

		public Obj_CarProp.TwoStrPair get油箱容积() {
			return this.油箱容积;
		}

		public void set油箱容积(Obj_CarProp.TwoStrPair 油箱容积) {
			this.油箱容积 = 油箱容积;
		}

		public Obj_CarProp.TwoStrPair get行李箱容积() {
			return this.行李箱容积;
		}

		public void set行李箱容积(Obj_CarProp.TwoStrPair 行李箱容积) {
			this.行李箱容积 = 行李箱容积;
		}
	}

	/**
	 * Group of twenty-three pair slots, the largest set together with P11. All are independent and
	 * unvalidated, so related figures are only as consistent as whatever filled them.
	 */
	public class P3 {
		private Obj_CarProp.TwoStrPair 发动机型号;
		/**
		 * 排量 and 排量级别 are separate slots. No code derives the level from the displacement, so a
		 * caller that changes one must update the other itself.
		 */
		private Obj_CarProp.TwoStrPair 排量;
		private Obj_CarProp.TwoStrPair 排量级别;
		private Obj_CarProp.TwoStrPair 进气形式;
		private Obj_CarProp.TwoStrPair 气缸排列形式;
		private Obj_CarProp.TwoStrPair 气缸数;
		private Obj_CarProp.TwoStrPair 每缸气门数;
		private Obj_CarProp.TwoStrPair 压缩比;
		private Obj_CarProp.TwoStrPair 配气机构;
		private Obj_CarProp.TwoStrPair 缸径;
		private Obj_CarProp.TwoStrPair 冲程;
		/**
		 * 最大马力 and 最大功率 are both stored as given. No conversion between them exists here, so a
		 * sheet can hold values that do not match each other.
		 */
		private Obj_CarProp.TwoStrPair 最大马力;
		private Obj_CarProp.TwoStrPair 最大功率;
		private Obj_CarProp.TwoStrPair 最大功率转速;
		/**
		 * Each figure and its matching speed slot, such as 最大扭矩 and 最大扭矩转速, live in separate
		 * pairs. Replacing one does not clear or change the other.
		 */
		private Obj_CarProp.TwoStrPair 最大扭矩;
		private Obj_CarProp.TwoStrPair 最大扭矩转速;
		private Obj_CarProp.TwoStrPair 发动机特有技术;
		/**
		 * 燃油 and 燃油标号 are unrelated at the code level. Either may be null while the other is set.
		 */
		private Obj_CarProp.TwoStrPair 燃油;
		private Obj_CarProp.TwoStrPair 燃油标号;
		private Obj_CarProp.TwoStrPair 供油方式;
		private Obj_CarProp.TwoStrPair 缸盖材料;
		private Obj_CarProp.TwoStrPair 缸体材料;
		private Obj_CarProp.TwoStrPair 环保标准;

		public Obj_CarProp.TwoStrPair get发动机型号() {
			return this.发动机型号;
		}

		public void set发动机型号(Obj_CarProp.TwoStrPair 发动机型号) {
			this.发动机型号 = 发动机型号;
		}

		public Obj_CarProp.TwoStrPair get排量() {
			return this.排量;
		}

		public void set排量(Obj_CarProp.TwoStrPair 排量) {
			this.排量 = 排量;
		}

		public Obj_CarProp.TwoStrPair get排量级别() {
			return this.排量级别;
		}

		public void set排量级别(Obj_CarProp.TwoStrPair 排量级别) {
			this.排量级别 = 排量级别;
		}

		public Obj_CarProp.TwoStrPair get进气形式() {
			return this.进气形式;
		}

		public void set进气形式(Obj_CarProp.TwoStrPair 进气形式) {
			this.进气形式 = 进气形式;
		}

		public Obj_CarProp.TwoStrPair get气缸排列形式() {
			return this.气缸排列形式;
		}

		public void set气缸排列形式(Obj_CarProp.TwoStrPair 气缸排列形式) {
			this.气缸排列形式 = 气缸排列形式;
		}

		public Obj_CarProp.TwoStrPair get气缸数() {
			return this.气缸数;
		}

		public void set气缸数(Obj_CarProp.TwoStrPair 气缸数) {
			this.气缸数 = 气缸数;
		}

		public Obj_CarProp.TwoStrPair get每缸气门数() {
			return this.每缸气门数;
		}

		public void set每缸气门数(Obj_CarProp.TwoStrPair 每缸气门数) {
			this.每缸气门数 = 每缸气门数;
		}

		public Obj_CarProp.TwoStrPair get压缩比() {
			return this.压缩比;
		}

		public void set压缩比(Obj_CarProp.TwoStrPair 压缩比) {
			this.压缩比 = 压缩比;
		}

		public Obj_CarProp.TwoStrPair get配气机构() {
			return this.配气机构;
		}

		public void set配气机构(Obj_CarProp.TwoStrPair 配气机构) {
			this.配气机构 = 配气机构;
		}

		public Obj_CarProp.TwoStrPair get缸径() {
			return this.缸径;
		}

		public void set缸径(Obj_CarProp.TwoStrPair 缸径) {
			this.缸径 = 缸径;
		}

		public Obj_CarProp.TwoStrPair get冲程() {
			return this.冲程;
		}

		public void set冲程(Obj_CarProp.TwoStrPair 冲程) {
			this.冲程 = 冲程;
		}

		public Obj_CarProp.TwoStrPair get最大马力() {
			return this.最大马力;
		}

		public void set最大马力(Obj_CarProp.TwoStrPair 最大马力) {
			this.最大马力 = 最大马力;
		}

		public Obj_CarProp.TwoStrPair get最大功率() {
			return this.最大功率;
		}

		public void set最大功率(Obj_CarProp.TwoStrPair 最大功率) {
			this.最大功率 = 最大功率;
		}

		public Obj_CarProp.TwoStrPair get最大功率转速() {
			return this.最大功率转速;
		}

		public void set最大功率转速(Obj_CarProp.TwoStrPair 最大功率转速) {
			this.最大功率转速 = 最大功率转速;
		}

		public Obj_CarProp.TwoStrPair get最大扭矩() {
			return this.最大扭矩;
		}

		public void set最大扭矩(Obj_CarProp.TwoStrPair 最大扭矩) {
			this.最大扭矩 = 最大扭矩;
		}

		public Obj_CarProp.TwoStrPair get最大扭矩转速() {
			return this.最大扭矩转速;
		}

		public void set最大扭矩转速(Obj_CarProp.TwoStrPair 最大扭矩转速) {
			this.最大扭矩转速 = 最大扭矩转速;
		}

		public Obj_CarProp.TwoStrPair get发动机特有技术() {
			return this.发动机特有技术;
		}

		public void set发动机特有技术(Obj_CarProp.TwoStrPair 发动机特有技术) {
			this.发动机特有技术 = 发动机特有技术;
		}

		public Obj_CarProp.TwoStrPair get燃油() {
			return this.燃油;
		}

		public void set燃油(Obj_CarProp.TwoStrPair 燃油) {
			this.燃油 = 燃油;
		}

		public Obj_CarProp.TwoStrPair get燃油标号() {
			return this.燃油标号;
		}

		public void set燃油标号(Obj_CarProp.TwoStrPair 燃油标号) {
			this.燃油标号 = 燃油标号;
		}

		public Obj_CarProp.TwoStrPair get供油方式() {
			return this.供油方式;
		}

		public void set供油方式(Obj_CarProp.TwoStrPair 供油方式) {
			this.供油方式 = 供油方式;
		}

		public Obj_CarProp.TwoStrPair get缸盖材料() {
			return this.缸盖材料;
		}

		public void set缸盖材料(Obj_CarProp.TwoStrPair 缸盖材料) {
			this.缸盖材料 = 缸盖材料;
		}

		public Obj_CarProp.TwoStrPair get缸体材料() {
			return this.缸体材料;
		}

		public void set缸体材料(Obj_CarProp.TwoStrPair 缸体材料) {
			this.缸体材料 = 缸体材料;
		}

		public Obj_CarProp.TwoStrPair get环保标准() {
			return this.环保标准;
		}

		public void set环保标准(Obj_CarProp.TwoStrPair 环保标准) {
			this.环保标准 = 环保标准;
		}
	}

	/**
	 * Smallest group, with three pair slots and an accessor pair for each.
	 */
	public class P4 {
		private Obj_CarProp.TwoStrPair 名称;
		/**
		 * The count is held as text like the rest. A value such as "6" still needs parsing before
		 * arithmetic.
		 */
		private Obj_CarProp.TwoStrPair 挡位个数;
		private Obj_CarProp.TwoStrPair 变速箱类型;

		public Obj_CarProp.TwoStrPair get名称() {
			return this.名称;
		}

		public void set名称(Obj_CarProp.TwoStrPair 名称) {
			this.名称 = 名称;
		}

		public Obj_CarProp.TwoStrPair get挡位个数() {
			return this.挡位个数;
		}

		public void set挡位个数(Obj_CarProp.TwoStrPair 挡位个数) {
			this.挡位个数 = 挡位个数;
		}

		public Obj_CarProp.TwoStrPair get变速箱类型() {
			return this.变速箱类型;
		}

		public void set变速箱类型(Obj_CarProp.TwoStrPair 变速箱类型) {
			this.变速箱类型 = 变速箱类型;
		}
	}

	/**
	 * Four pair slots. The accessors are declared in an order different from the fields, starting
	 * with 驱动方式, so match them by name.
	 */
	public class P5 {
		private Obj_CarProp.TwoStrPair 助力类型;
		private Obj_CarProp.TwoStrPair 前悬挂类型;
		private Obj_CarProp.TwoStrPair 后悬挂类型;
		private Obj_CarProp.TwoStrPair 驱动方式;

		/**
		 * Returns the 驱动方式 pair, which is null until set.
		 */
		public Obj_CarProp.TwoStrPair get驱动方式() {
			return this.驱动方式;
		}

		public void set驱动方式(Obj_CarProp.TwoStrPair 驱动方式) {
			this.驱动方式 = 驱动方式;
		}

		public Obj_CarProp.TwoStrPair get前悬挂类型() {
			return this.前悬挂类型;
		}

		public void set前悬挂类型(Obj_CarProp.TwoStrPair 前悬挂类型) {
			this.前悬挂类型 = 前悬挂类型;
		}

		public Obj_CarProp.TwoStrPair get后悬挂类型() {
			return this.后悬挂类型;
		}

		public void set后悬挂类型(Obj_CarProp.TwoStrPair 后悬挂类型) {
			this.后悬挂类型 = 后悬挂类型;
		}

		public Obj_CarProp.TwoStrPair get助力类型() {
			return this.助力类型;
		}

		public void set助力类型(Obj_CarProp.TwoStrPair 助力类型) {
			this.助力类型 = 助力类型;
		}
	}

	/**
	 * Six pair slots, each with a getter and a setter. Front and rear variants are separate
	 * fields, so setting 前轮胎规格 leaves 后轮胎规格 untouched.
	 */
	public class P6 {
		private Obj_CarProp.TwoStrPair 前制动器类型;
		private Obj_CarProp.TwoStrPair 后制动器类型;
		private Obj_CarProp.TwoStrPair 驻车制动类型;
		private Obj_CarProp.TwoStrPair 前轮胎规格;
		private Obj_CarProp.TwoStrPair 后轮胎规格;
		/**
		 * Single pair slot. What its two strings hold is left entirely to the code that fills it.
		 */
		private Obj_CarProp.TwoStrPair 备胎;

		public Obj_CarProp.TwoStrPair get前制动器类型() {
			return this.前制动器类型;
		}

		public void set前制动器类型(Obj_CarProp.TwoStrPair 前制动器类型) {
			this.前制动器类型 = 前制动器类型;
		}

		public Obj_CarProp.TwoStrPair get后制动器类型() {
			return this.后制动器类型;
		}

		public void set后制动器类型(Obj_CarProp.TwoStrPair 后制动器类型) {
			this.后制动器类型 = 后制动器类型;
		}

		public Obj_CarProp.TwoStrPair get驻车制动类型() {
			return this.驻车制动类型;
		}

		public void set驻车制动类型(Obj_CarProp.TwoStrPair 驻车制动类型) {
			this.驻车制动类型 = 驻车制动类型;
		}

		public Obj_CarProp.TwoStrPair get前轮胎规格() {
			return this.前轮胎规格;
		}

		public void set前轮胎规格(Obj_CarProp.TwoStrPair 前轮胎规格) {
			this.前轮胎规格 = 前轮胎规格;
		}

		public Obj_CarProp.TwoStrPair get后轮胎规格() {
			return this.后轮胎规格;
		}

		public void set后轮胎规格(Obj_CarProp.TwoStrPair 后轮胎规格) {
			this.后轮胎规格 = 后轮胎规格;
		}

		public Obj_CarProp.TwoStrPair get备胎() {
			return this.备胎;
		}

		public void set备胎(Obj_CarProp.TwoStrPair 备胎) {
			this.备胎 = 备胎;
		}
	}

	/**
	 * Fourteen pair slots. The last two field names start with Latin capitals, which changes how
	 * their accessor parameters are spelled but not how they store values.
	 */
	public class P7 {
		private Obj_CarProp.TwoStrPair 驾驶座安全气囊;
		private Obj_CarProp.TwoStrPair 副驾驶安全气囊;
		private Obj_CarProp.TwoStrPair 前排侧气囊;
		private Obj_CarProp.TwoStrPair 后排侧气囊;
		private Obj_CarProp.TwoStrPair 前排头部气囊;
		private Obj_CarProp.TwoStrPair 后排头部气囊;
		private Obj_CarProp.TwoStrPair 膝部气囊;
		private Obj_CarProp.TwoStrPair 安全带未系提示;
		private Obj_CarProp.TwoStrPair 发动机电子防盗;
		private Obj_CarProp.TwoStrPair 车内中控锁;
		private Obj_CarProp.TwoStrPair 遥控钥匙;
		private Obj_CarProp.TwoStrPair 无钥匙启动系统;
		/**
		 * Field name begins with the capitals FIX. Its accessors are getFIX儿童座椅接口 and
		 * setFIX儿童座椅接口, so bean-style tools that keep leading runs of capitals will report the
		 * property name unchanged.
		 */
		private Obj_CarProp.TwoStrPair FIX儿童座椅接口;
		private Obj_CarProp.TwoStrPair LATCH儿童座椅接口;

		public Obj_CarProp.TwoStrPair get驾驶座安全气囊() {
			return this.驾驶座安全气囊;
		}

		public void set驾驶座安全气囊(Obj_CarProp.TwoStrPair 驾驶座安全气囊) {
			this.驾驶座安全气囊 = 驾驶座安全气囊;
		}

		public Obj_CarProp.TwoStrPair get副驾驶安全气囊() {
			return this.副驾驶安全气囊;
		}

		public void set副驾驶安全气囊(Obj_CarProp.TwoStrPair 副驾驶安全气囊) {
			this.副驾驶安全气囊 = 副驾驶安全气囊;
		}

		public Obj_CarProp.TwoStrPair get前排侧气囊() {
			return this.前排侧气囊;
		}

		public void set前排侧气囊(Obj_CarProp.TwoStrPair 前排侧气囊) {
			this.前排侧气囊 = 前排侧气囊;
		}

		public Obj_CarProp.TwoStrPair get后排侧气囊() {
			return this.后排侧气囊;
		}

		public void set后排侧气囊(Obj_CarProp.TwoStrPair 后排侧气囊) {
			this.后排侧气囊 = 后排侧气囊;
		}

		public Obj_CarProp.TwoStrPair get前排头部气囊() {
			return this.前排头部气囊;
		}

		public void set前排头部气囊(Obj_CarProp.TwoStrPair 前排头部气囊) {
			this.前排头部气囊 = 前排头部气囊;
		}

		public Obj_CarProp.TwoStrPair get后排头部气囊() {
			return this.后排头部气囊;
		}

		public void set后排头部气囊(Obj_CarProp.TwoStrPair 后排头部气囊) {
			this.后排头部气囊 = 后排头部气囊;
		}

		public Obj_CarProp.TwoStrPair get膝部气囊() {
			return this.膝部气囊;
		}

		public void set膝部气囊(Obj_CarProp.TwoStrPair 膝部气囊) {
			this.膝部气囊 = 膝部气囊;
		}

		public Obj_CarProp.TwoStrPair get安全带未系提示() {
			return this.安全带未系提示;
		}

		public void set安全带未系提示(Obj_CarProp.TwoStrPair 安全带未系提示) {
			this.安全带未系提示 = 安全带未系提示;
		}

		public Obj_CarProp.TwoStrPair get发动机电子防盗() {
			return this.发动机电子防盗;
		}

		public void set发动机电子防盗(Obj_CarProp.TwoStrPair 发动机电子防盗) {
			this.发动机电子防盗 = 发动机电子防盗;
		}

		public Obj_CarProp.TwoStrPair get车内中控锁() {
			return this.车内中控锁;
		}

		public void set车内中控锁(Obj_CarProp.TwoStrPair 车内中控锁) {
			this.车内中控锁 = 车内中控锁;
		}

		public Obj_CarProp.TwoStrPair get遥控钥匙() {
			return this.遥控钥匙;
		}

		public void set遥控钥匙(Obj_CarProp.TwoStrPair 遥控钥匙) {
			this.遥控钥匙 = 遥控钥匙;
		}

		public Obj_CarProp.TwoStrPair get无钥匙启动系统() {
			return this.无钥匙启动系统;
		}

		public void set无钥匙启动系统(Obj_CarProp.TwoStrPair 无钥匙启动系统) {
			this.无钥匙启动系统 = 无钥匙启动系统;
		}

		public Obj_CarProp.TwoStrPair getFIX儿童座椅接口() {
			return this.FIX儿童座椅接口;
		}

		/**
		 * The parameter is spelled with a lower-case f, while the field keeps FIX. The
		 * this-qualified assignment is what targets the field, so renaming either side must keep
		 * them distinct.
		 */
		public void setFIX儿童座椅接口(Obj_CarProp.TwoStrPair fIX儿童座椅接口) {
			this.FIX儿童座椅接口 = fIX儿童座椅接口;
		}

		public Obj_CarProp.TwoStrPair getLATCH儿童座椅接口() {
			return this.LATCH儿童座椅接口;
		}

		/**
		 * Same pattern as the FIX slot: the parameter starts lower case and the field starts upper
		 * case.
		 */
		public void setLATCH儿童座椅接口(Obj_CarProp.TwoStrPair lATCH儿童座椅接口) {
			this.LATCH儿童座椅接口 = lATCH儿童座椅接口;
		}
	}

	/**
	 * Twelve pair slots. Each holds a reference to its own TwoStrPair. Related features such as
	 * 可调悬挂 and 空气悬挂 are not tied together, so a caller may fill one without the other.
	 */
	public class P8 {
		/**
		 * Field name starts with ABS. The accessors use the same spelling, and the setter
		 * parameter starts with a lower-case a.
		 */
		private Obj_CarProp.TwoStrPair ABS防抱死;
		private Obj_CarProp.TwoStrPair 制动力分配;
		private Obj_CarProp.TwoStrPair 刹车辅助;
		private Obj_CarProp.TwoStrPair 牵引力控制;
		private Obj_CarProp.TwoStrPair 车身稳定控制;
		private Obj_CarProp.TwoStrPair 自动驻车_上坡辅助;
		private Obj_CarProp.TwoStrPair 陡坡缓降;
		private Obj_CarProp.TwoStrPair 可调悬挂;
		private Obj_CarProp.TwoStrPair 空气悬挂;
		private Obj_CarProp.TwoStrPair 胎压监测装置;
		private Obj_CarProp.TwoStrPair 零胎压继续行驶;
		private Obj_CarProp.TwoStrPair 可变转向比;

		public Obj_CarProp.TwoStrPair getABS防抱死() {
			return this.ABS防抱死;
		}

		public void setABS防抱死(Obj_CarProp.TwoStrPair aBS防抱死) {
			this.ABS防抱死 = aBS防抱死;
		}

		public Obj_CarProp.TwoStrPair get制动力分配() {
			return this.制动力分配;
		}

		public void set制动力分配(Obj_CarProp.TwoStrPair 制动力分配) {
			this.制动力分配 = 制动力分配;
		}

		public Obj_CarProp.TwoStrPair get刹车辅助() {
			return this.刹车辅助;
		}

		public void set刹车辅助(Obj_CarProp.TwoStrPair 刹车辅助) {
			this.刹车辅助 = 刹车辅助;
		}

		public Obj_CarProp.TwoStrPair get牵引力控制() {
			return this.牵引力控制;
		}

		public void set牵引力控制(Obj_CarProp.TwoStrPair 牵引力控制) {
			this.牵引力控制 = 牵引力控制;
		}

		public Obj_CarProp.TwoStrPair get车身稳定控制() {
			return this.车身稳定控制;
		}

		public void set车身稳定控制(Obj_CarProp.TwoStrPair 车身稳定控制) {
			this.车身稳定控制 = 车身稳定控制;
		}

		/**
		 * The underscore in 自动驻车_上坡辅助 is part of the single identifier and does not split it into
		 * two slots.
		 */
		public Obj_CarProp.TwoStrPair get自动驻车_上坡辅助() {
			return this.自动驻车_上坡辅助;
		}

		public void set自动驻车_上坡辅助(Obj_CarProp.TwoStrPair 自动驻车_上坡辅助) {
			this.自动驻车_上坡辅助 = 自动驻车_上坡辅助;
		}

		public Obj_CarProp.TwoStrPair get陡坡缓降() {
			return this.陡坡缓降;
		}

		public void set陡坡缓降(Obj_CarProp.TwoStrPair 陡坡缓降) {
			this.陡坡缓降 = 陡坡缓降;
		}

		public Obj_CarProp.TwoStrPair get可调悬挂() {
			return this.可调悬挂;
		}

		public void set可调悬挂(Obj_CarProp.TwoStrPair 可调悬挂) {
			this.可调悬挂 = 可调悬挂;
		}

		public Obj_CarProp.TwoStrPair get空气悬挂() {
			return this.空气悬挂;
		}

		public void set空气悬挂(Obj_CarProp.TwoStrPair 空气悬挂) {
			this.空气悬挂 = 空气悬挂;
		}

		public Obj_CarProp.TwoStrPair get胎压监测装置() {
			return this.胎压监测装置;
		}

		public void set胎压监测装置(Obj_CarProp.TwoStrPair 胎压监测装置) {
			this.胎压监测装置 = 胎压监测装置;
		}

		public Obj_CarProp.TwoStrPair get零胎压继续行驶() {
			return this.零胎压继续行驶;
		}

		public void set零胎压继续行驶(Obj_CarProp.TwoStrPair 零胎压继续行驶) {
			this.零胎压继续行驶 = 零胎压继续行驶;
		}

		public Obj_CarProp.TwoStrPair get可变转向比() {
			return this.可变转向比;
		}

		public void set可变转向比(Obj_CarProp.TwoStrPair 可变转向比) {
			this.可变转向比 = 可变转向比;
		}
	}

	/**
	 * Seven pair slots. Accessors start with 电动天窗 and place 电动吸合门 last, unlike the field order, so
	 * look them up by name.
	 */
	public class P9 {
		private Obj_CarProp.TwoStrPair 全景天窗;
		private Obj_CarProp.TwoStrPair 电动天窗;
		private Obj_CarProp.TwoStrPair 电动吸合门;
		private Obj_CarProp.TwoStrPair 同色后视镜;
		private Obj_CarProp.TwoStrPair 同色防擦条;
		private Obj_CarProp.TwoStrPair 运动外观套件;
		private Obj_CarProp.TwoStrPair 铝合金轮毂;

		public Obj_CarProp.TwoStrPair get电动天窗() {
			return this.电动天窗;
		}

		public void set电动天窗(Obj_CarProp.TwoStrPair 电动天窗) {
			this.电动天窗 = 电动天窗;
		}

		/**
		 * 全景天窗 and 电动天窗 are separate slots. Nothing stops both from being set, and nothing clears
		 * one when the other changes.
		 */
		public Obj_CarProp.TwoStrPair get全景天窗() {
			return this.全景天窗;
		}

		public void set全景天窗(Obj_CarProp.TwoStrPair 全景天窗) {
			this.全景天窗 = 全景天窗;
		}

		public Obj_CarProp.TwoStrPair get同色后视镜() {
			return this.同色后视镜;
		}

		public void set同色后视镜(Obj_CarProp.TwoStrPair 同色后视镜) {
			this.同色后视镜 = 同色后视镜;
		}

		public Obj_CarProp.TwoStrPair get同色防擦条() {
			return this.同色防擦条;
		}

		public void set同色防擦条(Obj_CarProp.TwoStrPair 同色防擦条) {
			this.同色防擦条 = 同色防擦条;
		}

		public Obj_CarProp.TwoStrPair get运动外观套件() {
			return this.运动外观套件;
		}

		public void set运动外观套件(Obj_CarProp.TwoStrPair 运动外观套件) {
			this.运动外观套件 = 运动外观套件;
		}

		public Obj_CarProp.TwoStrPair get铝合金轮毂() {
			return this.铝合金轮毂;
		}

		public void set铝合金轮毂(Obj_CarProp.TwoStrPair 铝合金轮毂) {
			this.铝合金轮毂 = 铝合金轮毂;
		}

		public Obj_CarProp.TwoStrPair get电动吸合门() {
			return this.电动吸合门;
		}

		public void set电动吸合门(Obj_CarProp.TwoStrPair 电动吸合门) {
			this.电动吸合门 = 电动吸合门;
		}
	}

	/**
	 * Twelve pair slots. Each setter assigns exactly one field and touches no other slot.
	 */
	public class P10 {
		private Obj_CarProp.TwoStrPair 真皮方向盘;
		private Obj_CarProp.TwoStrPair 方向盘上下调节;
		private Obj_CarProp.TwoStrPair 方向盘前后调节;
		private Obj_CarProp.TwoStrPair 方向盘电动调节;
		private Obj_CarProp.TwoStrPair 多功能方向盘;
		private Obj_CarProp.TwoStrPair 方向盘换挡;
		private Obj_CarProp.TwoStrPair 定速巡航;
		private Obj_CarProp.TwoStrPair 泊车辅助;
		private Obj_CarProp.TwoStrPair 倒车视频影像;
		private Obj_CarProp.TwoStrPair 行车电脑显示屏;
		/**
		 * Field name begins with HUD. The setter parameter is spelled hUD抬头数字显示, and the
		 * this-qualified assignment is what reaches the field.
		 */
		private Obj_CarProp.TwoStrPair HUD抬头数字显示;
		private Obj_CarProp.TwoStrPair 左脚休息踏板;

		public Obj_CarProp.TwoStrPair get真皮方向盘() {
			return this.真皮方向盘;
		}

		public void set真皮方向盘(Obj_CarProp.TwoStrPair 真皮方向盘) {
			this.真皮方向盘 = 真皮方向盘;
		}

		public Obj_CarProp.TwoStrPair get方向盘上下调节() {
			return this.方向盘上下调节;
		}

		public void set方向盘上下调节(Obj_CarProp.TwoStrPair 方向盘上下调节) {
			this.方向盘上下调节 = 方向盘上下调节;
		}

		public Obj_CarProp.TwoStrPair get方向盘前后调节() {
			return this.方向盘前后调节;
		}

		public void set方向盘前后调节(Obj_CarProp.TwoStrPair 方向盘前后调节) {
			this.方向盘前后调节 = 方向盘前后调节;
		}

		public Obj_CarProp.TwoStrPair get方向盘电动调节() {
			return this.方向盘电动调节;
		}

		public void set方向盘电动调节(Obj_CarProp.TwoStrPair 方向盘电动调节) {
			this.方向盘电动调节 = 方向盘电动调节;
		}

		public Obj_CarProp.TwoStrPair get多功能方向盘() {
			return this.多功能方向盘;
		}

		public void set多功能方向盘(Obj_CarProp.TwoStrPair 多功能方向盘) {
			this.多功能方向盘 = 多功能方向盘;
		}

		public Obj_CarProp.TwoStrPair get方向盘换挡() {
			return this.方向盘换挡;
		}

		public void set方向盘换挡(Obj_CarProp.TwoStrPair 方向盘换挡) {
			this.方向盘换挡 = 方向盘换挡;
		}

		public Obj_CarProp.TwoStrPair get定速巡航() {
			return this.定速巡航;
		}

		public void set定速巡航(Obj_CarProp.TwoStrPair 定速巡航) {
			this.定速巡航 = 定速巡航;
		}

		public Obj_CarProp.TwoStrPair get泊车辅助() {
			return this.泊车辅助;
		}

		public void set泊车辅助(Obj_CarProp.TwoStrPair 泊车辅助) {
			this.泊车辅助 = 泊车辅助;
		}

		public Obj_CarProp.TwoStrPair get倒车视频影像() {
			return this.倒车视频影像;
		}

		public void set倒车视频影像(Obj_CarProp.TwoStrPair 倒车视频影像) {
			this.倒车视频影像 = 倒车视频影像;
		}

		public Obj_CarProp.TwoStrPair get行车电脑显示屏() {
			return this.行车电脑显示屏;
		}

		public void set行车电脑显示屏(Obj_CarProp.TwoStrPair 行车电脑显示屏) {
			this.行车电脑显示屏 = 行车电脑显示屏;
		}

		public Obj_CarProp.TwoStrPair getHUD抬头数字显示() {
			return this.HUD抬头数字显示;
		}

		public void setHUD抬头数字显示(Obj_CarProp.TwoStrPair hUD抬头数字显示) {
			this.HUD抬头数字显示 = hUD抬头数字显示;
		}

		public Obj_CarProp.TwoStrPair get左脚休息踏板() {
			return this.左脚休息踏板;
		}

		public void set左脚休息踏板(Obj_CarProp.TwoStrPair 左脚休息踏板) {
			this.左脚休息踏板 = 左脚休息踏板;
		}
	}

	/**
	 * Twenty-three pair slots. Front, rear, second-row and third-row variants are all separate
	 * fields, so filling one row says nothing about the others.
	 */
	public class P11 {
		private Obj_CarProp.TwoStrPair 运动座椅;
		private Obj_CarProp.TwoStrPair 真皮座椅;
		private Obj_CarProp.TwoStrPair 腰部支撑调节;
		private Obj_CarProp.TwoStrPair 座椅高低调节;
		private Obj_CarProp.TwoStrPair 前排座椅电动调节;
		private Obj_CarProp.TwoStrPair 肩部支撑调节;
		private Obj_CarProp.TwoStrPair 前排座椅加热;
		private Obj_CarProp.TwoStrPair 后排座椅加热;
		private Obj_CarProp.TwoStrPair 座椅通风;
		private Obj_CarProp.TwoStrPair 座椅按摩;
		private Obj_CarProp.TwoStrPair 后排座椅整体放倒;
		private Obj_CarProp.TwoStrPair 后排座椅比例放倒;
		private Obj_CarProp.TwoStrPair 第二排座椅移动;
		private Obj_CarProp.TwoStrPair 第二排靠背角度调节;
		private Obj_CarProp.TwoStrPair 第三排座椅;
		private Obj_CarProp.TwoStrPair 后排座椅手动调节;
		private Obj_CarProp.TwoStrPair 后排座椅电动调节;
		private Obj_CarProp.TwoStrPair 电动座椅记忆;
		private Obj_CarProp.TwoStrPair 前座中央扶手;
		private Obj_CarProp.TwoStrPair 后座中央扶手;
		private Obj_CarProp.TwoStrPair 后排杯架;
		private Obj_CarProp.TwoStrPair 前排杯架;
		private Obj_CarProp.TwoStrPair 电动后备箱;

		/**
		 * Accessors begin with 真皮座椅 although 运动座椅 is declared first. The order has no effect on
		 * behaviour.
		 */
		public Obj_CarProp.TwoStrPair get真皮座椅() {
			return this.真皮座椅;
		}

		public void set真皮座椅(Obj_CarProp.TwoStrPair 真皮座椅) {
			this.真皮座椅 = 真皮座椅;
		}

		public Obj_CarProp.TwoStrPair get运动座椅() {
			return this.运动座椅;
		}

		public void set运动座椅(Obj_CarProp.TwoStrPair 运动座椅) {
			this.运动座椅 = 运动座椅;
		}

		public Obj_CarProp.TwoStrPair get座椅高低调节() {
			return this.座椅高低调节;
		}

		public void set座椅高低调节(Obj_CarProp.TwoStrPair 座椅高低调节) {
			this.座椅高低调节 = 座椅高低调节;
		}

		public Obj_CarProp.TwoStrPair get腰部支撑调节() {
			return this.腰部支撑调节;
		}

		public void set腰部支撑调节(Obj_CarProp.TwoStrPair 腰部支撑调节) {
			this.腰部支撑调节 = 腰部支撑调节;
		}

		public Obj_CarProp.TwoStrPair get肩部支撑调节() {
			return this.肩部支撑调节;
		}

		public void set肩部支撑调节(Obj_CarProp.TwoStrPair 肩部支撑调节) {
			this.肩部支撑调节 = 肩部支撑调节;
		}

		public Obj_CarProp.TwoStrPair get前排座椅电动调节() {
			return this.前排座椅电动调节;
		}

		public void set前排座椅电动调节(Obj_CarProp.TwoStrPair 前排座椅电动调节) {
			this.前排座椅电动调节 = 前排座椅电动调节;
		}

		/**
		 * Second-row accessors appear here, between front and rear ones, not in declaration order.
		 */
		public Obj_CarProp.TwoStrPair get第二排靠背角度调节() {
			return this.第二排靠背角度调节;
		}

		public void set第二排靠背角度调节(Obj_CarProp.TwoStrPair 第二排靠背角度调节) {
			this.第二排靠背角度调节 = 第二排靠背角度调节;
		}

		public Obj_CarProp.TwoStrPair get第二排座椅移动() {
			return this.第二排座椅移动;
		}

		public void set第二排座椅移动(Obj_CarProp.TwoStrPair 第二排座椅移动) {
			this.第二排座椅移动 = 第二排座椅移动;
		}

		public Obj_CarProp.TwoStrPair get后排座椅手动调节() {
			return this.后排座椅手动调节;
		}

		public void set后排座椅手动调节(Obj_CarProp.TwoStrPair 后排座椅手动调节) {
			this.后排座椅手动调节 = 后排座椅手动调节;
		}

		public Obj_CarProp.TwoStrPair get后排座椅电动调节() {
			return this.后排座椅电动调节;
		}

		public void set后排座椅电动调节(Obj_CarProp.TwoStrPair 后排座椅电动调节) {
			this.后排座椅电动调节 = 后排座椅电动调节;
		}

		public Obj_CarProp.TwoStrPair get电动座椅记忆() {
			return this.电动座椅记忆;
		}

		public void set电动座椅记忆(Obj_CarProp.TwoStrPair 电动座椅记忆) {
			this.电动座椅记忆 = 电动座椅记忆;
		}

		public Obj_CarProp.TwoStrPair get前排座椅加热() {
			return this.前排座椅加热;
		}

		public void set前排座椅加热(Obj_CarProp.TwoStrPair 前排座椅加热) {
			this.前排座椅加热 = 前排座椅加热;
		}

		public Obj_CarProp.TwoStrPair get后排座椅加热() {
			return this.后排座椅加热;
		}

		public void set后排座椅加热(Obj_CarProp.TwoStrPair 后排座椅加热) {
			this.后排座椅加热 = 后排座椅加热;
		}

		public Obj_CarProp.TwoStrPair get座椅通风() {
			return this.座椅通风;
		}

		public void set座椅通风(Obj_CarProp.TwoStrPair 座椅通风) {
			this.座椅通风 = 座椅通风;
		}

		public Obj_CarProp.TwoStrPair get座椅按摩() {
			return this.座椅按摩;
		}

		public void set座椅按摩(Obj_CarProp.TwoStrPair 座椅按摩) {
			this.座椅按摩 = 座椅按摩;
		}

		public Obj_CarProp.TwoStrPair get后排座椅整体放倒() {
			return this.后排座椅整体放倒;
		}

		public void set后排座椅整体放倒(Obj_CarProp.TwoStrPair 后排座椅整体放倒) {
			this.后排座椅整体放倒 = 后排座椅整体放倒;
		}

		public Obj_CarProp.TwoStrPair get后排座椅比例放倒() {
			return this.后排座椅比例放倒;
		}

		public void set后排座椅比例放倒(Obj_CarProp.TwoStrPair 后排座椅比例放倒) {
			this.后排座椅比例放倒 = 后排座椅比例放倒;
		}

		public Obj_CarProp.TwoStrPair get第三排座椅() {
			return this.第三排座椅;
		}

		public void set第三排座椅(Obj_CarProp.TwoStrPair 第三排座椅) {
			this.第三排座椅 = 第三排座椅;
		}

		public Obj_CarProp.TwoStrPair get前座中央扶手() {
			return this.前座中央扶手;
		}

		public void set前座中央扶手(Obj_CarProp.TwoStrPair 前座中央扶手) {
			this.前座中央扶手 = 前座中央扶手;
		}

		public Obj_CarProp.TwoStrPair get后座中央扶手() {
			return this.后座中央扶手;
		}

		public void set后座中央扶手(Obj_CarProp.TwoStrPair 后座中央扶手) {
			this.后座中央扶手 = 后座中央扶手;
		}

		public Obj_CarProp.TwoStrPair get前排杯架() {
			return this.前排杯架;
		}

		public void set前排杯架(Obj_CarProp.TwoStrPair 前排杯架) {
			this.前排杯架 = 前排杯架;
		}

		public Obj_CarProp.TwoStrPair get后排杯架() {
			return this.后排杯架;
		}

		public void set后排杯架(Obj_CarProp.TwoStrPair 后排杯架) {
			this.后排杯架 = 后排杯架;
		}

		public Obj_CarProp.TwoStrPair get电动后备箱() {
			return this.电动后备箱;
		}

		public void set电动后备箱(Obj_CarProp.TwoStrPair 电动后备箱) {
			this.电动后备箱 = 电动后备箱;
		}
	}

	/**
	 * Twenty-one pair slots, several with overlapping names. Because each is independent, a sheet
	 * may mark 蓝牙系统 and 蓝牙与车载电话 differently.
	 */
	public class P12 {
		private Obj_CarProp.TwoStrPair GPS导航系统;
		private Obj_CarProp.TwoStrPair 中控台彩色大屏;
		private Obj_CarProp.TwoStrPair 后排液晶屏;
		private Obj_CarProp.TwoStrPair 车载电视;
		private Obj_CarProp.TwoStrPair CD支持MP3_WMA;
		private Obj_CarProp.TwoStrPair 蓝牙与车载电话;
		/**
		 * Separate from 蓝牙与车载电话 above. Setting either leaves the other as it was.
		 */
		private Obj_CarProp.TwoStrPair 车载电话;
		private Obj_CarProp.TwoStrPair 外接音源接口;
		/**
		 * The CD and DVD slots are five separate fields. Nothing enforces that only one disc
		 * option is present, so any combination, including none, is possible.
		 */
		private Obj_CarProp.TwoStrPair 单碟CD;
		private Obj_CarProp.TwoStrPair 虚拟多碟CD;
		private Obj_CarProp.TwoStrPair 多碟CD系统;
		private Obj_CarProp.TwoStrPair 单碟DVD;
		private Obj_CarProp.TwoStrPair 多碟DVD系统;
		private Obj_CarProp.TwoStrPair 人机交互系统;
		private Obj_CarProp.TwoStrPair 蓝牙系统;
		/**
		 * The four 喇叭扬声器系统 slots, ending in 23, 45, 67 and 8, are independent fields. Several may
		 * be set at once, and no code picks one of them.
		 */
		private Obj_CarProp.TwoStrPair 喇叭扬声器系统23;
		private Obj_CarProp.TwoStrPair 喇叭扬声器系统45;
		private Obj_CarProp.TwoStrPair 喇叭扬声器系统67;
		private Obj_CarProp.TwoStrPair 喇叭扬声器系统8;
		private Obj_CarProp.TwoStrPair 内置硬盘;
		private Obj_CarProp.TwoStrPair 定位互动服务;

		public Obj_CarProp.TwoStrPair getGPS导航系统() {
			return this.GPS导航系统;
		}

		public void setGPS导航系统(Obj_CarProp.TwoStrPair gPS导航系统) {
			this.GPS导航系统 = gPS导航系统;
		}

		public Obj_CarProp.TwoStrPair get定位互动服务() {
			return this.定位互动服务;
		}

		public void set定位互动服务(Obj_CarProp.TwoStrPair 定位互动服务) {
			this.定位互动服务 = 定位互动服务;
		}

		public Obj_CarProp.TwoStrPair get中控台彩色大屏() {
			return this.中控台彩色大屏;
		}

		public void set中控台彩色大屏(Obj_CarProp.TwoStrPair 中控台彩色大屏) {
			this.中控台彩色大屏 = 中控台彩色大屏;
		}

		public Obj_CarProp.TwoStrPair get人机交互系统() {
			return this.人机交互系统;
		}

		public void set人机交互系统(Obj_CarProp.TwoStrPair 人机交互系统) {
			this.人机交互系统 = 人机交互系统;
		}

		public Obj_CarProp.TwoStrPair get内置硬盘() {
			return this.内置硬盘;
		}

		public void set内置硬盘(Obj_CarProp.TwoStrPair 内置硬盘) {
			this.内置硬盘 = 内置硬盘;
		}

		public Obj_CarProp.TwoStrPair get蓝牙与车载电话() {
			return this.蓝牙与车载电话;
		}

		public void set蓝牙与车载电话(Obj_CarProp.TwoStrPair 蓝牙与车载电话) {
			this.蓝牙与车载电话 = 蓝牙与车载电话;
		}

		public Obj_CarProp.TwoStrPair get蓝牙系统() {
			return this.蓝牙系统;
		}

		public void set蓝牙系统(Obj_CarProp.TwoStrPair 蓝牙系统) {
			this.蓝牙系统 = 蓝牙系统;
		}

		public Obj_CarProp.TwoStrPair get车载电视() {
			return this.车载电视;
		}

		public void set车载电视(Obj_CarProp.TwoStrPair 车载电视) {
			this.车载电视 = 车载电视;
		}

		public Obj_CarProp.TwoStrPair get车载电话() {
			return this.车载电话;
		}

		public void set车载电话(Obj_CarProp.TwoStrPair 车载电话) {
			this.车载电话 = 车载电话;
		}

		public Obj_CarProp.TwoStrPair get后排液晶屏() {
			return this.后排液晶屏;
		}

		public void set后排液晶屏(Obj_CarProp.TwoStrPair 后排液晶屏) {
			this.后排液晶屏 = 后排液晶屏;
		}

		public Obj_CarProp.TwoStrPair get外接音源接口() {
			return this.外接音源接口;
		}

		public void set外接音源接口(Obj_CarProp.TwoStrPair 外接音源接口) {
			this.外接音源接口 = 外接音源接口;
		}

		/**
		 * Field name mixes Latin capitals with an underscore. The setter parameter starts with a
		 * lower-case c and otherwise keeps the spelling.
		 */
		public Obj_CarProp.TwoStrPair getCD支持MP3_WMA() {
			return this.CD支持MP3_WMA;
		}

		public void setCD支持MP3_WMA(Obj_CarProp.TwoStrPair cD支持MP3_WMA) {
			this.CD支持MP3_WMA = cD支持MP3_WMA;
		}

		public Obj_CarProp.TwoStrPair get单碟CD() {
			return this.单碟CD;
		}

		/**
		 * The parameter is spelled 单碟cd in lower case, while the field is 单碟CD. The two names
		 * differ, so the assignment goes through this to reach the field.
		 */
		public void set单碟CD(Obj_CarProp.TwoStrPair 单碟cd) {
			this.单碟CD = 单碟cd;
		}

		public Obj_CarProp.TwoStrPair get虚拟多碟CD() {
			return this.虚拟多碟CD;
		}

		public void set虚拟多碟CD(Obj_CarProp.TwoStrPair 虚拟多碟cd) {
			this.虚拟多碟CD = 虚拟多碟cd;
		}

		public Obj_CarProp.TwoStrPair get多碟CD系统() {
			return this.多碟CD系统;
		}

		public void set多碟CD系统(Obj_CarProp.TwoStrPair 多碟cd系统) {
			this.多碟CD系统 = 多碟cd系统;
		}

		public Obj_CarProp.TwoStrPair get单碟DVD() {
			return this.单碟DVD;
		}

		public void set单碟DVD(Obj_CarProp.TwoStrPair 单碟dvd) {
			this.单碟DVD = 单碟dvd;
		}

		public Obj_CarProp.TwoStrPair get多碟DVD系统() {
			return this.多碟DVD系统;
		}

		public void set多碟DVD系统(Obj_CarProp.TwoStrPair 多碟dvd系统) {
			this.多碟DVD系统 = 多碟dvd系统;
		}

		public Obj_CarProp.TwoStrPair get喇叭扬声器系统23() {
			return this.喇叭扬声器系统23;
		}

		public void set喇叭扬声器系统23(Obj_CarProp.TwoStrPair 喇叭扬声器系统23) {
			this.喇叭扬声器系统23 = 喇叭扬声器系统23;
		}

		public Obj_CarProp.TwoStrPair get喇叭扬声器系统45() {
			return this.喇叭扬声器系统45;
		}

		public void set喇叭扬声器系统45(Obj_CarProp.TwoStrPair 喇叭扬声器系统45) {
			this.喇叭扬声器系统45 = 喇叭扬声器系统45;
		}

		public Obj_CarProp.TwoStrPair get喇叭扬声器系统67() {
			return this.喇叭扬声器系统67;
		}

		public void set喇叭扬声器系统67(Obj_CarProp.TwoStrPair 喇叭扬声器系统67) {
			this.喇叭扬声器系统67 = 喇叭扬声器系统67;
		}

		public Obj_CarProp.TwoStrPair get喇叭扬声器系统8() {
			return this.喇叭扬声器系统8;
		}

		public void set喇叭扬声器系统8(Obj_CarProp.TwoStrPair 喇叭扬声器系统8) {
			this.喇叭扬声器系统8 = 喇叭扬声器系统8;
		}
	}

	/**
	 * Nine pair slots, each with one getter and one setter, all null on creation.
	 */
	public class P13 {
		private Obj_CarProp.TwoStrPair 氙气大灯;
		private Obj_CarProp.TwoStrPair 日间行车灯;
		/**
		 * 自动头灯 and 转向头灯_辅助灯 are separate slots. The underscore is part of the second identifier.
		 */
		private Obj_CarProp.TwoStrPair 自动头灯;
		private Obj_CarProp.TwoStrPair 转向头灯_辅助灯;
		private Obj_CarProp.TwoStrPair 前雾灯;
		private Obj_CarProp.TwoStrPair 后雾灯;
		private Obj_CarProp.TwoStrPair 大灯高度可调;
		private Obj_CarProp.TwoStrPair 大灯清洗装置;
		private Obj_CarProp.TwoStrPair 车内氛围灯;

		public Obj_CarProp.TwoStrPair get氙气大灯() {
			return this.氙气大灯;
		}

		public void set氙气大灯(Obj_CarProp.TwoStrPair 氙气大灯) {
			this.氙气大灯 = 氙气大灯;
		}

		public Obj_CarProp.TwoStrPair get日间行车灯() {
			return this.日间行车灯;
		}

		public void set日间行车灯(Obj_CarProp.TwoStrPair 日间行车灯) {
			this.日间行车灯 = 日间行车灯;
		}

		public Obj_CarProp.TwoStrPair get自动头灯() {
			return this.自动头灯;
		}

		public void set自动头灯(Obj_CarProp.TwoStrPair 自动头灯) {
			this.自动头灯 = 自动头灯;
		}

		public Obj_CarProp.TwoStrPair get转向头灯_辅助灯() {
			return this.转向头灯_辅助灯;
		}

		public void set转向头灯_辅助灯(Obj_CarProp.TwoStrPair 转向头灯_辅助灯) {
			this.转向头灯_辅助灯 = 转向头灯_辅助灯;
		}

		public Obj_CarProp.TwoStrPair get前雾灯() {
			return this.前雾灯;
		}

		public void set前雾灯(Obj_CarProp.TwoStrPair 前雾灯) {
			this.前雾灯 = 前雾灯;
		}

		public Obj_CarProp.TwoStrPair get后雾灯() {
			return this.后雾灯;
		}

		public void set后雾灯(Obj_CarProp.TwoStrPair 后雾灯) {
			this.后雾灯 = 后雾灯;
		}

		public Obj_CarProp.TwoStrPair get大灯高度可调() {
			return this.大灯高度可调;
		}

		public void set大灯高度可调(Obj_CarProp.TwoStrPair 大灯高度可调) {
			this.大灯高度可调 = 大灯高度可调;
		}

		public Obj_CarProp.TwoStrPair get大灯清洗装置() {
			return this.大灯清洗装置;
		}

		public void set大灯清洗装置(Obj_CarProp.TwoStrPair 大灯清洗装置) {
			this.大灯清洗装置 = 大灯清洗装置;
		}

		public Obj_CarProp.TwoStrPair get车内氛围灯() {
			return this.车内氛围灯;
		}

		public void set车内氛围灯(Obj_CarProp.TwoStrPair 车内氛围灯) {
			this.车内氛围灯 = 车内氛围灯;
		}
	}

	/**
	 * Fourteen pair slots. Each mirror feature is its own field, so 后视镜记忆 may be set while 后视镜电动调节
	 * stays null.
	 */
	public class P14 {
		private Obj_CarProp.TwoStrPair 前电动车窗;
		private Obj_CarProp.TwoStrPair 后电动车窗;
		private Obj_CarProp.TwoStrPair 车窗防夹手功能;
		private Obj_CarProp.TwoStrPair 防紫外线与隔热玻璃;
		private Obj_CarProp.TwoStrPair 后视镜电动调节;
		private Obj_CarProp.TwoStrPair 后视镜加热;
		private Obj_CarProp.TwoStrPair 后视镜自动防眩目;
		private Obj_CarProp.TwoStrPair 后视镜电动折叠;
		private Obj_CarProp.TwoStrPair 后视镜记忆;
		private Obj_CarProp.TwoStrPair 后风挡遮阳帘;
		private Obj_CarProp.TwoStrPair 后排侧遮阳帘;
		private Obj_CarProp.TwoStrPair 遮阳板化妆镜;
		/**
		 * 后雨刷 and 感应雨刷 are independent slots, with no rule linking them.
		 */
		private Obj_CarProp.TwoStrPair 后雨刷;
		private Obj_CarProp.TwoStrPair 感应雨刷;

		public Obj_CarProp.TwoStrPair get前电动车窗() {
			return this.前电动车窗;
		}

		public void set前电动车窗(Obj_CarProp.TwoStrPair 前电动车窗) {
			this.前电动车窗 = 前电动车窗;
		}

		public Obj_CarProp.TwoStrPair get后电动车窗() {
			return this.后电动车窗;
		}

		public void set后电动车窗(Obj_CarProp.TwoStrPair 后电动车窗) {
			this.后电动车窗 = 后电动车窗;
		}

		public Obj_CarProp.TwoStrPair get车窗防夹手功能() {
			return this.车窗防夹手功能;
		}

		public void set车窗防夹手功能(Obj_CarProp.TwoStrPair 车窗防夹手功能) {
			this.车窗防夹手功能 = 车窗防夹手功能;
		}

		public Obj_CarProp.TwoStrPair get防紫外线与隔热玻璃() {
			return this.防紫外线与隔热玻璃;
		}

		public void set防紫外线与隔热玻璃(Obj_CarProp.TwoStrPair 防紫外线与隔热玻璃) {
			this.防紫外线与隔热玻璃 = 防紫外线与隔热玻璃;
		}

		public Obj_CarProp.TwoStrPair get后视镜电动调节() {
			return this.后视镜电动调节;
		}

		public void set后视镜电动调节(Obj_CarProp.TwoStrPair 后视镜电动调节) {
			this.后视镜电动调节 = 后视镜电动调节;
		}

		public Obj_CarProp.TwoStrPair get后视镜加热() {
			return this.后视镜加热;
		}

		public void set后视镜加热(Obj_CarProp.TwoStrPair 后视镜加热) {
			this.后视镜加热 = 后视镜加热;
		}

		public Obj_CarProp.TwoStrPair get后视镜自动防眩目() {
			return this.后视镜自动防眩目;
		}

		public void set后视镜自动防眩目(Obj_CarProp.TwoStrPair 后视镜自动防眩目) {
			this.后视镜自动防眩目 = 后视镜自动防眩目;
		}

		public Obj_CarProp.TwoStrPair get后视镜电动折叠() {
			return this.后视镜电动折叠;
		}

		public void set后视镜电动折叠(Obj_CarProp.TwoStrPair 后视镜电动折叠) {
			this.后视镜电动折叠 = 后视镜电动折叠;
		}

		public Obj_CarProp.TwoStrPair get后视镜记忆() {
			return this.后视镜记忆;
		}

		public void set后视镜记忆(Obj_CarProp.TwoStrPair 后视镜记忆) {
			this.后视镜记忆 = 后视镜记忆;
		}

		public Obj_CarProp.TwoStrPair get后风挡遮阳帘() {
			return this.后风挡遮阳帘;
		}

		public void set后风挡遮阳帘(Obj_CarProp.TwoStrPair 后风挡遮阳帘) {
			this.后风挡遮阳帘 = 后风挡遮阳帘;
		}

		public Obj_CarProp.TwoStrPair get后排侧遮阳帘() {
			return this.后排侧遮阳帘;
		}

		public void set后排侧遮阳帘(Obj_CarProp.TwoStrPair 后排侧遮阳帘) {
			this.后排侧遮阳帘 = 后排侧遮阳帘;
		}

		public Obj_CarProp.TwoStrPair get遮阳板化妆镜() {
			return this.遮阳板化妆镜;
		}

		public void set遮阳板化妆镜(Obj_CarProp.TwoStrPair 遮阳板化妆镜) {
			this.遮阳板化妆镜 = 遮阳板化妆镜;
		}

		public Obj_CarProp.TwoStrPair get后雨刷() {
			return this.后雨刷;
		}

		public void set后雨刷(Obj_CarProp.TwoStrPair 后雨刷) {
			this.后雨刷 = 后雨刷;
		}

		public Obj_CarProp.TwoStrPair get感应雨刷() {
			return this.感应雨刷;
		}

		public void set感应雨刷(Obj_CarProp.TwoStrPair 感应雨刷) {
			this.感应雨刷 = 感应雨刷;
		}
	}

	/**
	 * Seven pair slots. Manual and automatic climate slots are separate, and nothing makes them
	 * exclusive.
	 */
	public class P15 {
		/**
		 * 手动空调 and 自动空调 can both be filled. Any reader that needs a single answer must resolve the
		 * two itself.
		 */
		private Obj_CarProp.TwoStrPair 手动空调;
		private Obj_CarProp.TwoStrPair 自动空调;
		private Obj_CarProp.TwoStrPair 后排独立空调;
		private Obj_CarProp.TwoStrPair 后座出风口;
		private Obj_CarProp.TwoStrPair 温度分区控制;
		private Obj_CarProp.TwoStrPair 空气调节_花粉过滤;
		private Obj_CarProp.TwoStrPair 车载冰箱;

		public Obj_CarProp.TwoStrPair get手动空调() {
			return this.手动空调;
		}

		public void set手动空调(Obj_CarProp.TwoStrPair 手动空调) {
			this.手动空调 = 手动空调;
		}

		public Obj_CarProp.TwoStrPair get自动空调() {
			return this.自动空调;
		}

		public void set自动空调(Obj_CarProp.TwoStrPair 自动空调) {
			this.自动空调 = 自动空调;
		}

		public Obj_CarProp.TwoStrPair get后排独立空调() {
			return this.后排独立空调;
		}

		public void set后排独立空调(Obj_CarProp.TwoStrPair 后排独立空调) {
			this.后排独立空调 = 后排独立空调;
		}

		public Obj_CarProp.TwoStrPair get后座出风口() {
			return this.后座出风口;
		}

		public void set后座出风口(Obj_CarProp.TwoStrPair 后座出风口) {
			this.后座出风口 = 后座出风口;
		}

		public Obj_CarProp.TwoStrPair get温度分区控制() {
			return this.温度分区控制;
		}

		public void set温度分区控制(Obj_CarProp.TwoStrPair 温度分区控制) {
			this.温度分区控制 = 温度分区控制;
		}

		public Obj_CarProp.TwoStrPair get空气调节_花粉过滤() {
			return this.空气调节_花粉过滤;
		}

		public void set空气调节_花粉过滤(Obj_CarProp.TwoStrPair 空气调节_花粉过滤) {
			this.空气调节_花粉过滤 = 空气调节_花粉过滤;
		}

		public Obj_CarProp.TwoStrPair get车载冰箱() {
			return this.车载冰箱;
		}

		public void set车载冰箱(Obj_CarProp.TwoStrPair 车载冰箱) {
			this.车载冰箱 = 车载冰箱;
		}
	}

	/**
	 * Eight pair slots. The accessors run roughly in reverse declaration order, starting with
	 * 自动泊车入位, so use names rather than position.
	 */
	public class P16 {
		private Obj_CarProp.TwoStrPair 中控液晶屏分屏显示;
		private Obj_CarProp.TwoStrPair 主动刹车主动安全系统;
		private Obj_CarProp.TwoStrPair 整体主动转向系统;
		private Obj_CarProp.TwoStrPair 自适应巡航;
		private Obj_CarProp.TwoStrPair 全景摄像头;
		private Obj_CarProp.TwoStrPair 夜视系统;
		private Obj_CarProp.TwoStrPair 并线辅助;
		private Obj_CarProp.TwoStrPair 自动泊车入位;

		/**
		 * Returns the last declared slot first, with the usual rule that it is null until set.
		 */
		public Obj_CarProp.TwoStrPair get自动泊车入位() {
			return this.自动泊车入位;
		}

		public void set自动泊车入位(Obj_CarProp.TwoStrPair 自动泊车入位) {
			this.自动泊车入位 = 自动泊车入位;
		}

		public Obj_CarProp.TwoStrPair get并线辅助() {
			return this.并线辅助;
		}

		public void set并线辅助(Obj_CarProp.TwoStrPair 并线辅助) {
			this.并线辅助 = 并线辅助;
		}

		public Obj_CarProp.TwoStrPair get主动刹车主动安全系统() {
			return this.主动刹车主动安全系统;
		}

		public void set主动刹车主动安全系统(Obj_CarProp.TwoStrPair 主动刹车主动安全系统) {
			this.主动刹车主动安全系统 = 主动刹车主动安全系统;
		}

		public Obj_CarProp.TwoStrPair get整体主动转向系统() {
			return this.整体主动转向系统;
		}

		public void set整体主动转向系统(Obj_CarProp.TwoStrPair 整体主动转向系统) {
			this.整体主动转向系统 = 整体主动转向系统;
		}

		public Obj_CarProp.TwoStrPair get夜视系统() {
			return this.夜视系统;
		}

		public void set夜视系统(Obj_CarProp.TwoStrPair 夜视系统) {
			this.夜视系统 = 夜视系统;
		}

		public Obj_CarProp.TwoStrPair get中控液晶屏分屏显示() {
			return this.中控液晶屏分屏显示;
		}

		public void set中控液晶屏分屏显示(Obj_CarProp.TwoStrPair 中控液晶屏分屏显示) {
			this.中控液晶屏分屏显示 = 中控液晶屏分屏显示;
		}

		public Obj_CarProp.TwoStrPair get自适应巡航() {
			return this.自适应巡航;
		}

		public void set自适应巡航(Obj_CarProp.TwoStrPair 自适应巡航) {
			this.自适应巡航 = 自适应巡航;
		}

		public Obj_CarProp.TwoStrPair get全景摄像头() {
			return this.全景摄像头;
		}

		public void set全景摄像头(Obj_CarProp.TwoStrPair 全景摄像头) {
			this.全景摄像头 = 全景摄像头;
		}
	}

	/**
	 * Leaf holder used by every slot in every group. It is an inner class of Obj_CarProp, not of
	 * any P class, so code inside a group would create one with Obj_CarProp.this.new TwoStrPair().
	 * It carries no validation, and both strings start as null.
	 */
	public class TwoStrPair {
		/**
		 * Field names start with capitals while the accessors are getFirst and setFirst.
		 * Field-based mapping therefore sees First, whereas bean-style introspection decapitalizes
		 * the accessor name to first, so the two approaches disagree on the key.
		 */
		private String First;
		private String Second;

		/**
		 * Returns the stored string or null. The meaning of the two strings is left entirely to
		 * whoever fills them.
		 */
		public String getFirst() {
			return this.First;
		}

		/**
		 * Overwrites First only. Because pairs are shared by reference, a pair placed in two slots
		 * changes in both places when this is called. For example, after p1.set品牌(x) and
		 * p2.set品牌(x) followed by x.setFirst("A"), both getters return a pair whose getFirst() is
		 * "A".
		 */
		public void setFirst(String first) {
			this.First = first;
		}

		/**
		 * Mirrors getFirst for the second string, with the same null default.
		 */
		public String getSecond() {
			return this.Second;
		}

		/**
		 * Overwrites Second only and leaves First as it was, so updating one half never resets the
		 * other.
		 */
		public void setSecond(String second) {
			this.Second = second;
		}
	}
}
