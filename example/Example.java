// Plays the host's part: fills a container and a level with a Sable sub-level, then calls the jobs.
import com.dratetor.spoiled.compat.sable.SableCompat;
import com.dratetor.spoiled.util.SpoilHelper;
import com.dratetor.spoiled.util.SpoilMerger;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public class Example {
	/**
	 * Instances differ only by name, and the record's generated toString shows it, which is how
	 * the printed lookups tell the two chests apart.
	 */
	record Handler(String name) implements IItemHandler {
	}

	public static void main(String[] args) {
		Item bread = new Item(64, true);
		// The three bread stacks, each with max time 2400, match the first SpoilMergerTest case,
		// which expects 40 items at timer 1060 in slot 0 and the 2000 stack kept.
		Container container = new Container(food(bread, 10, 1000), food(bread, 30, 1080), food(bread, 5, 2000),
				new ItemStack(new Item(64, false), 8));
		print(container);
		System.out.println("normalise returned " + SpoilMerger.normalise(container));
		print(container);

		Level level = new Level();
		level.setCapability(Capabilities.ItemHandler.BLOCK, new BlockPos(1, 64, 1), new Handler("level chest"));
		level.setCapability(Capabilities.ItemHandler.BLOCK, new BlockPos(10_001, 64, 10_001), new Handler("sub-level chest"));
		// The plot box spans 10000 to 10002 in x and z and shows in the world shifted by -9980, so
		// plot 10001 sits at world 21.
		Sable.HELPER.add(level, new SubLevel(new BlockPos(10_000, 60, 10_000), new BlockPos(10_002, 66, 10_002), new BlockPos(-9_980, 0, -9_980)));
		// SableCompatTest expects these three probes to give the level chest, the sub-level chest
		// and null.
		for (BlockPos pos : new BlockPos[] {new BlockPos(1, 64, 1), new BlockPos(21, 64, 21), new BlockPos(5, 64, 5)})
			System.out.println("findItemHandler at " + pos + ": " + SableCompat.findItemHandler(level, pos));
	}

	private static ItemStack food(Item item, int count, int timer) {
		ItemStack stack = new ItemStack(item, count);
		SpoilHelper.setSpoilData(stack, timer, 2400);
		return stack;
	}

	private static void print(Container container) {
		for (int slot = 0; slot < container.m_6643_(); slot++) {
			ItemStack stack = container.m_8020_(slot);
			// The non-edible stack has no tag, so both getters give 0 and it prints a timer of 0
			// of 0.
			System.out.println("  slot " + slot + ": " + (stack.m_41619_() ? "empty" : stack.m_41613_() + " items, spoil timer "
					+ SpoilHelper.getSpoilTime(stack) + " of " + SpoilHelper.getMaxSpoilTime(stack)));
		}
	}
}
