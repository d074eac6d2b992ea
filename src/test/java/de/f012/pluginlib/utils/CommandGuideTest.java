/*
 * buildArgs puts required values in angle brackets and optional ones in square brackets, with
 * children inside their parent after two spaces. Three values here are marked required, but
 * getRequiredCount comes to 2. With no arguments, buildArgs returns null rather than an empty
 * string. appendArgsJson adds one tellraw piece for each opening bracket and a separate "§e>" or
 * "§e]" piece for each parent's close. A leaf closes inside its own piece, so " §e<amount§e>" is a
 * single piece.
 */
package de.f012.pluginlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.f012.pluginlib.utils.CommandGuide.ExecutiveArgumentInfo;
import de.f012.pluginlib.utils.CommandGuide.ValueArgumentInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CommandGuideTest {

	@Test
	public void argumentsAreBracketedNestedAndOnlyRequiredOnesCount() {
		ExecutiveArgumentInfo give = new ExecutiveArgumentInfo("give", "cmd.give",
				new ValueArgumentInfo("player", true, new ValueArgumentInfo("amount", true)),
				new ValueArgumentInfo("reason", false, new ValueArgumentInfo("text", true)));
		assertEquals(" <player  <amount>> [reason  <text>]", give.buildArgs());
		assertEquals(2, give.getRequiredCount());

		ExecutiveArgumentInfo info = new ExecutiveArgumentInfo("info", "cmd.info");
		assertNull(info.buildArgs());
		assertEquals(0, info.getRequiredCount());

		List<String> texts = new ArrayList<String>();
		for (JsonElement piece : JsonParser.parseString(give.appendArgsJson(new TellrawBuilder("/cmd give")).create()).getAsJsonArray()) {
			texts.add(piece.getAsJsonObject().get("text").getAsString());
		}
		assertEquals(Arrays.asList("/cmd give", " §e<player ", " §e<amount§e>", "§e>", " §e[reason ", " §e<text§e>", "§e]"), texts);
	}
}
