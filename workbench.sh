#!/bin/bash
# Starts the Eclipse IDE workbench of runtime/ with the built devkit bundles and the example,
# in development and debug mode. Argument: the workspace folder (default: workspace/).
set -e
cd "$(dirname "$0")"
plugins=$PWD/runtime/target/eclipse/plugins
conf=$PWD/target/configuration
mkdir -p "$conf"
bundles=
for jar in "$plugins"/*.jar 001_devkit/target/*.jar 002_ui/target/*.jar example/target/*.jar; do
	case $jar in
		*/org.eclipse.osgi-*|*/org.eclipse.equinox.launcher-*) continue;;
		*/org.eclipse.equinox.common-*|*/org.apache.felix.scr-*|*/org.eclipse.equinox.event-*) level=@2:start;;
		*/org.eclipse.core.runtime-*) level=@start;;
		*) level=;;
	esac
	bundles+="reference:file:$(readlink -f "$jar")$level,"
done
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\n' "${bundles%,}" > "$conf/config.ini"
exec java -Dosgi.framework=file:"$plugins"/org.eclipse.osgi-3.18.200.jar -jar "$plugins"/org.eclipse.equinox.launcher-1.6.400.jar \
	-configuration "$conf" -data "${1:-workspace}" -application org.eclipse.ui.ide.workbench -dev -debug -consoleLog -clean
