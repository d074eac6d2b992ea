/*
 * onHover attaches to the piece last appended, while onClickAll also reaches pieces appended
 * before it, so "a" carries both events and "b" only the click. create writes clickEvent before
 * hoverEvent. Calling create a second time returns the same string, so create leaves the builder's
 * pieces in place.
 */
package de.f012.pluginlib.utils;

import static org.junit.Assert.assertEquals;

import de.f012.pluginlib.utils.TellrawBuilder.ClickAction;
import de.f012.pluginlib.utils.TellrawBuilder.ClickEvent;
import de.f012.pluginlib.utils.TellrawBuilder.HoverAction;
import de.f012.pluginlib.utils.TellrawBuilder.HoverEvent;

import org.junit.Test;

public class TellrawBuilderTest {

	@Test
	public void createWritesEachPieceWithItsOwnAndTheSharedEvents() {
		TellrawBuilder tb = new TellrawBuilder("a").onHover(new HoverEvent(HoverAction.show_text, "about a")).append("b")
				.onClickAll(new ClickEvent(ClickAction.run_command, "/x"));
		String json = tb.create();
		assertEquals("[{\"text\":\"a\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/x\"},"
				+ "\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"about a\"}},"
				+ "{\"text\":\"b\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/x\"}}]", json);
		assertEquals(json, tb.create());
	}
}
