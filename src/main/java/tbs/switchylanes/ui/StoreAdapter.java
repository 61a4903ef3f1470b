package tbs.switchylanes.ui;

import tbs.switchylanes.Game;
import tbs.switchylanes.managers.BitmapLoader;
import tbs.switchylanes.utility.Utility;

/**
 * The shop's items: the cars, then the colours. A tap on an item that is owned equips it;
 * otherwise it is bought when the coins cover its price.
 */
public class StoreAdapter extends Adapter {
	private static final int PRICE = 0x43A047FF, EQUIP = 0x1E88E5FF, EQUIPPED = 0x757575FF;
	private final View[] views = new View[Utility.cars.length + Utility.colorNames.length];

	public StoreAdapter() {
		for (int i = 0; i < Utility.cars.length; i++)
			views[i] = new View(Utility.carNames[i], BitmapLoader.atlas.findRegion(Utility.cars[i]), -1);
		for (int i = 0; i < Utility.colorNames.length; i++)
			views[Utility.cars.length + i] = new View(Utility.colorNames[i], BitmapLoader.rect, Utility.light[i]);
		refresh();
	}

	private static boolean isCar(int index) {
		return index < Utility.cars.length;
	}

	private static int id(int index) {
		return isCar(index) ? index : index - Utility.cars.length;
	}

	/**
	 * Car 0 and colour 0 are owned from the start.
	 */
	private static boolean isOwned(int index) {
		return id(index) == 0 || Utility.contains(isCar(index) ? Utility.getBoughtCars() : Utility.getBoughtColors(),
				String.valueOf(id(index)));
	}

	@Override
	public boolean click(int mouseX, int mouseY) {
		for (int i = 0; i < views.length; i++) {
			if (views[i].click(mouseX, mouseY)) {
				select(i);
				return true;
			}
		}
		return false;
	}

	private void select(int index) {
		int id = id(index);
		if (isOwned(index)) {
			if (isCar(index))
				Utility.equipCar(id);
			else
				Utility.equipColor(id);
		} else {
			int price = isCar(index) ? Utility.carPrices[id] : Utility.COLOR_PRICE;
			if (Game.numCoins < price)
				return;
			Game.numCoins -= price;
			Utility.saveCoins(Game.numCoins);
			if (isCar(index))
				Utility.addBoughtCar(id);
			else
				Utility.addBoughtColors(id);
		}
		refresh();
	}

	/**
	 * Each button shows the price of what is not owned, EQUIP on what is, EQUIPPED on what is in
	 * use.
	 */
	private void refresh() {
		for (int i = 0; i < views.length; i++) {
			BuyButton button = views[i].button;
			if (id(i) == (isCar(i) ? Utility.getEquippedCar() : Utility.getEquippedColor())) {
				button.text = "EQUIPPED";
				button.color.set(EQUIPPED);
			} else if (isOwned(i)) {
				button.text = "EQUIP";
				button.color.set(EQUIP);
			} else {
				button.text = isCar(i) ? Utility.carPricesS[i] : Utility.COLOR_PRICE_S;
				button.color.set(PRICE);
			}
		}
	}

	@Override
	public View getView(int index) {
		return views[index];
	}

	@Override
	public int getCount() {
		return views.length;
	}
}
